/*
 * Receives Getui push SDK callbacks and turns most of them into "DjiPush" analytics events through
 * sendPushEvent. The second argument tells the sources apart: 0 for a transmitted payload, 1 for a
 * new client id, 2 for an online-state change and 3 for the result text of a tag or alias command.
 * The constructor injects messageCacheService through ARouter, and notification arrival relies on
 * that field. Command results are routed by action code to three result handlers, which map SDK
 * error codes to string resources. A static counter is shared by every instance and makes repeated
 * copies of one configured payload distinct.
 */
package com.dji.store.basic.ladder.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;
import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.event.PushSetTagResult;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import unnamed.EventTracker;
import unnamed.Prefs;

public class DjiGTIntentService extends GTIntentService {

    /**
     * Set by the ARouter injector from the constructor; onNotificationMessageArrived dereferences
     * it.
     */
    @Autowired
    public MessageCacheService messageCacheService;

    public DjiGTIntentService() {
        // Runs DjiGTIntentService$$ARouter$$Autowired.inject on this instance, so
        // messageCacheService is assigned before the SDK delivers any callback.
        ARouter.getInstance().inject(this);
    }

    /**
     * Process-wide and static, so it is shared across service instances. It is incremented only
     * when a payload matches push_transmission_data, is never reset, and is not synchronized.
     */
    public static int transmissionCounter;

    /**
     * Builds the map {"data": data, "what": what} and tracks it under the event name "DjiPush".
     * The int is boxed into the raw HashMap.
     */
    public final void sendPushEvent(String data, int what) {
        HashMap values = MapsKt.hashMapOf(TuplesKt.to("data", data));
        values.put("what", what);
        EventTracker.trackEvent("DjiPush", values);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GetuiSdk", "onReceiveClientId -> " + "clientid = " + clientid);
        // Keeps the latest client id under "push_client_id", overwriting any earlier one. It is
        // then reported both as a what=1 event and as the Sensors Data push id "getui_id".
        Prefs.putString("push_client_id", clientid);
        sendPushEvent(clientid, 1);
        SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).profilePushId("getui_id", clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);// 该方法用于数据埋点
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        // A transmission without a payload is only logged, so no event is sent for it.
        if (payload == null) {
            Log.e("GetuiSdk", "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            // A payload equal to the configured transmission text gets a sequence suffix. For
            // example, with the counter at 2 the event data becomes "<text>-2" and the counter
            // moves to 3. Any other payload is sent unchanged.
            if (data.equals(getResources().getString(R.string.push_transmission_data))) {
                data = new StringBuilder(data).append("-").append(transmissionCounter).toString();
                transmissionCounter++;
            }

            sendPushEvent(data, 0);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // The online flag travels as the string "true" or "false" with what=2.
        sendPushEvent(String.valueOf(online), 2);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        new StringBuilder().append("onReceiveCommandResult -> ").append(cmdMessage);
        int action = cmdMessage.getAction();

        // Dispatches on the SDK action code: 10009 is a tag result, 10010 binds an alias and 10011
        // unbinds one. Each of these casts to its message subclass and ends in a what=3 event.
        // Action 10006 only reads the feedback fields, and any other action is ignored.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {//绑定别名
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {//解绑别名
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            String appid = ((FeedbackCmdMessage) cmdMessage).getAppid();
            String taskid = ((FeedbackCmdMessage) cmdMessage).getTaskId();
            String actionid = ((FeedbackCmdMessage) cmdMessage).getActionId();
            String result = ((FeedbackCmdMessage) cmdMessage).getResult();
            long timestamp = ((FeedbackCmdMessage) cmdMessage).getTimeStamp();
            String cid = ((FeedbackCmdMessage) cmdMessage).getClientId();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgname = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        // Each arriving notification clears the cached notifications through the injected service.
        messageCacheService.clearNotifications();
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);// 该方法用于数据埋点
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgname = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();
    }

    /**
     * Starts from the unknown-exception text and replaces it for the codes listed. Code 20005 and
     * any unlisted code keep the unknown text. Only code 0 also posts PushSetTagResult on the
     * default EventBus.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        int text = R.string.add_tag_unknown_exception;
        // Integer.parseInt throws NumberFormatException if the code is null or not numeric, and
        // then no event is sent.
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.add_tag_success;
                EventBus.getDefault().post(new PushSetTagResult());
                break;
            case 20001:
                text = R.string.add_tag_error_count;
                break;
            case 20002:
                text = R.string.add_tag_error_frequency;
                break;
            case 20003:
                text = R.string.add_tag_error_repeat;
                break;
            case 20004:
                text = R.string.add_tag_error_unbind;
                break;
            case 20005:
                break;
            case 20006:
                text = R.string.add_tag_error_null;
                break;
            case 20008:
                text = R.string.add_tag_error_not_online;
                break;
            case 20009:
                text = R.string.add_tag_error_black_list;
                break;
            case 20010:
                text = R.string.add_tag_error_exceed;
                break;
            case 20011:
                text = R.string.add_tag_error_tagIllegal;
                break;
        }
        // Sends the resolved message text, not the numeric code, as a what=3 event.
        sendPushEvent(getResources().getString(text), 3);
        getResources().getString(text);
    }

    /**
     * Maps bind-alias codes to their texts in the same way: 0 means success, and codes such as
     * 30004 or any unlisted value fall back to bind_alias_unknown_exception. Parsing the code has
     * the same NumberFormatException risk as setTagResult.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
        }
        sendPushEvent(getResources().getString(text), 3);
        getResources().getString(text);
    }

    /**
     * Mirrors bindAliasResult with the unbind_alias texts and the same code set, and its result
     * goes out as what=3.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessgae) {
        String sn = unBindAliasCmdMessgae.getSn();
        String code = unBindAliasCmdMessgae.getCode();
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
        }
        sendPushEvent(getResources().getString(text), 3);
        getResources().getString(text);
    }
}
