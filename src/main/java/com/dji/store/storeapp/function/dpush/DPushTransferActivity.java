/*
 * Handles a tap on a push notification and then closes itself. onCreate asks the router's current
 * push service to parse the launching intent. If the message carries both a message id and an app
 * name, it reports that the message was opened, then passes the message's custom data to
 * handlePushMessage. handlePushMessage reads type, id and action from that JSON and chooses a
 * route by type. It opens that route, first opening the home screen when the push manager reports
 * the app is not live. It then records analytics and marks the related notifications as read.
 */
package com.dji.store.storeapp.function.dpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.ApplicationConfig;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.biz.plus.notification.center.bean.NotificationHaveReadParams;
import com.dji.dpush.model.PushMessage;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceReporter;
import unnamed.DeviceUtils;
import unnamed.HitCallback;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.MessageCacheManager;
import unnamed.NotificationApi;
import unnamed.NotificationReadCallback;
import unnamed.PushDispatcher;
import unnamed.PushRouter;
import unnamed.PushService;
import unnamed.RequestSender;
import unnamed.RouteFactory;
import unnamed.Tracker;
import unnamed.UrlConfig;
import unnamed.UrlUtils;
import unnamed.UserManager;
import unnamed.Utils;

public class DPushTransferActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onCreate", true);
        super.onCreate(savedInstanceState);

        // customData stays null when the intent, the router, its service or the parsed message is
        // missing, and handlePushMessage then returns without doing anything.
        String customData = null;
        Intent intent = getIntent();
        PushRouter pushRouter = PushDispatcher.getRouter();
        if (intent != null && pushRouter != null) {
            PushService service = pushRouter.service;
            PushMessage pushMessage;
            if (service != null) {
                pushMessage = service.parseIntent(intent);
            } else {
                pushMessage = null;
            }
            if (pushMessage != null) {
                Context applicationContext = getApplicationContext();
                if (!TextUtils.isEmpty(pushMessage.msgUuid) && !TextUtils.isEmpty(pushMessage.appName)) {
                    // Report that the notification was opened
                    Utils.log("dpush", "TransferCaller execute : hit");
                    String msgUuid = pushMessage.msgUuid;
                    String appName = pushMessage.appName;
                    // A JSONException here can only come from put, so the request may still go out
                    // with part of the params.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("msg_uuid", msgUuid);
                        params.put("app_name", appName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The push server (staging or not) is the one the store.base.url setting names
                    String url = new UrlConfig().getBaseUrl() + "api/ds-pusher/" + "hitreport";
                    Utils.log("dpush", "url hit : " + url);
                    // The open report uses request code 4 and a HitCallback; the response does not
                    // change what happens next.
                    RequestSender.post(applicationContext, url, params,
                            DeviceUtils.sign(DeviceReporter.getHeaderParams(url)), 4, new HitCallback());
                }
                customData = pushMessage.customData;
            }
        }
        if (!TextUtils.isEmpty(customData)) {
            Logger.log("DPush 通知栏CustomData " + customData);
        }
        try {
            handlePushMessage(customData);
        } catch (JSONException e) {
            Logger.log("DPush JsonError " + e.getMessage());
        } finally {
            // finish runs in finally, so the activity never stays on screen, even when the custom
            // data is not valid JSON. The closing trace call is paired with the opening one.
            finish();
            ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onCreate", false);
        }
    }

    public final void handlePushMessage(String customData) throws JSONException {
        if (TextUtils.isEmpty(customData)) {
            return;
        }
        Postcard postcard = null;
        // When the app is not live, a home route is built so the target can be opened on top of
        // it.
        boolean isAppLive = ApplicationConfig.getPushManager().isAppLive();
        Logger.log("DPush isAppLive " + isAppLive);
        if (!isAppLive) {
            postcard = Utils.buildRoute("/app/HomeActivity", "app");
        }
        // A malformed string throws JSONException, which goes up to onCreate and is logged there.
        JSONObject jsonObject = new JSONObject(customData);
        // optInt gives 0 for a missing id. optString gives "" for a missing action, so the Uri is
        // empty and its path and query lookups return null.
        int id = jsonObject.optInt("id");
        String action = jsonObject.optString("action");
        Uri uri = Uri.parse(action);

        HashMap<String, Object> map = new HashMap<>();
        if (action != null) {
            map.put("action", action);
        }
        Tracker.track("item_selected", map);

        String dataSource = uri.getQueryParameter("data_source");
        Tracker.lastAction = action;
        if (TextUtils.isEmpty(dataSource)) {
            // This default data source applies whenever the action has no data_source query
            // parameter.
            dataSource = "mesage_content";
        }
        Postcard target = null;
        // This stays true except for the order-detail and coupon-list cases, which open in-app
        // pages whatever the action's scheme.
        boolean tryOpenWeb = true;
        String type = jsonObject.optString("type");
        // An unknown or missing type leaves target null, so nothing is opened. Analytics and
        // read-marking still run if the action is http or https.
        switch (type) {
            case "dji_news":
                target = RouteFactory.createRoute(action, id, "system_push");
                break;
            case "live_chat":
                Postcard cachedRoute = RouteFactory.cachedRoute;
                target = Utils.buildRoute("/purchase/WebActivity", "purchase");
                target.withString("webUrl", UrlUtils.toWebUrl(action));
                target.withBoolean("messageChatPage", true);
                break;
            case "notification_message":
                String orderId = uri.getQueryParameter("uuid");
                // For example, an action whose path is /order_detail with query uuid=A1 opens the
                // order page with orderId "A1". The same path without a uuid falls through to
                // createRoute.
                if ("/order_detail".equals(uri.getPath()) && orderId != null) {
                    target = Utils.buildRoute("/purchase/OrderDetailActivity", "purchase");
                    target.withString("orderId", orderId);
                    tryOpenWeb = false;
                } else {
                    target = RouteFactory.createRoute(action, id, dataSource);
                }
                break;
            case "account_information":
                if ("/coupon_list".equals(uri.getPath())) {
                    // A logged-out user is sent to the login page instead of the coupon list.
                    if (UserManager.getInstance().isLogin()) {
                        target = Utils.buildRoute("/purchase/CouponListActivity", "purchase");
                    } else {
                        target = Utils.buildRoute("/auth/UserLoginActivity", "auth");
                    }
                    tryOpenWeb = false;
                } else {
                    target = RouteFactory.createRoute(action, id, dataSource);
                }
                break;
            default:
                break;
        }
        // For example, a "dji_news" action with a custom scheme is only recorded as an exception
        // event. The method returns before navigation, analytics and read-marking.
        if (tryOpenWeb && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("d-push-error", uri.toString());
            Utils.trackEvent("exception_stack", params);
            return;
        }
        if (target != null) {
            if (postcard != null) {
                // Open the home page first, then the target page
                Logger.log("DPush 后台");
                Postcard finalRoute = target;
                // The target route is opened only in onArrival, after the home screen has been
                // reached, so it sits on top of home.
                postcard.navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finalRoute.navigation();
                    }
                });
            } else {
                target.navigation();
            }
        }
        if ("select_birthday_coupons".equals(dataSource)) {
            Utils.trackClick("click_push_birth_select");
        } else if ("expiring_days".equals(dataSource)) {
            String expiringDays = uri.getQueryParameter("expiring_days");
            if (!TextUtils.isEmpty(expiringDays)) {
                // With expiring_days "7", the event name becomes "click_push_renew_7_select".
                Utils.trackClick(String.format("click_push_renew_%1s_select", expiringDays));
            }
        } else {
            // Analytics
            HashMap<String, String> params = new HashMap<>();
            params.put("type", jsonObject.optString("type"));
            params.put("id", String.valueOf(id));
            params.put("action", action);
            Utils.trackEvent("push_message_banner_click", params);
        }
        // For the coupon list and live chat, all notifications of that type are cleared. Other
        // messages mark only this id as read.
        if ("/coupon_list".equals(uri.getPath()) && "account_information".equals(type)) {
            NotificationApi.clearNotifications(type, new NotificationReadCallback(this));
        } else if ("live_chat".equals(type)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // cancelAll removes every notification this app is showing, not just the tapped
                // one.
                notificationManager.cancelAll();
            }
            NotificationApi.clearNotifications(type, new NotificationReadCallback(this));
        } else {
            NotificationApi.Callback callback = new NotificationApi.Callback() {
                @Override
                public void onSuccess() {
                    // The local message cache is cleared only after the server accepts the read
                    // mark; a failure is ignored.
                    MessageCacheManager.getInstance().clear();
                }

                @Override
                public void onFailure(String s) {

                }
            };
            BaseApplication application = NotificationApi.application;
            String url = NotificationApi.url("api/v5/notifications/have_read");
            String body = new Gson().toJson(NotificationHaveReadParams.getNotificationIdHaveReadParams(type, id));
            JSONObject bodyJson = null;
            try {
                // If the body cannot be parsed, the exception is swallowed and bodyJson stays
                // null, so no read request is sent.
                bodyJson = new JSONObject(body);
            } catch (JSONException e) {
            }
            if (bodyJson != null) {
                JsonRequester.postJson(url, bodyJson, NotificationApi.listener(callback));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onResume() {
        // Each lifecycle override brackets its super call between an opening and a closing trace
        // call.
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onStart", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.storeapp.function.dpush.DPushTransferActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }
}
