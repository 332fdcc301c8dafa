/*
 * Starts HomeActivity, waits for its first unread-count request to the test server, and checks
 * that the home tab's message badge is hidden. It then posts one message on the server and calls
 * the push service's notification-arrived callback with a message built as the push SDK builds
 * one. The badge must then read 1, and the MessageCacheService reached through ARouter must report
 * 1 unread. The app state exposed to the React Native pages must hold the same total.
 */
package com.dji.store.biz.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.HomeActivity;
import com.dji.store.activity.HomepageFragment;
import com.dji.store.basic.communication.service.MessageCacheService;
import com.dji.store.basic.ladder.push.DjiGTIntentService;
import com.dji.store.host.StoreServerRule;
import com.igexin.sdk.message.GTNotificationMessage;

import com.dji.store.modules.AppStateModule;
import com.dji.store.modules.StorePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.MessageCenter;
import unnamed.ApiClient;

/**
 * A push notification handed to the Getui service as the Getui SDK hands it in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void notificationArrivingReachesTheMessageCacheAndTheHomeBadge() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The store tab's fragment is found by its tag, "tab" followed by the tab constant.
        HomepageFragment fragment = (HomepageFragment) home.getSupportFragmentManager().findFragmentByTag("tab" + HomeActivity.TAB_STORE);
        // Waiting for the first GET /api/v5/notifications/unread means the initial zero count has
        // loaded before the hidden badge is checked.
        StoreServerRule.await(() -> server.server().requests().stream().anyMatch(r -> r.startsWith("GET /api/v5/notifications/unread")));
        assertEquals(View.GONE, fragment.tabLayout.messageCountText.getVisibility());

        String owner = MessageCenter.owner("", ApiClient.getInstance().getDeviceId());
        // Posting first means the server already holds one unread message for this owner when the
        // arrival callback runs.
        server.server().messages().post(owner, "notification_message", "Your order has shipped", "https://store.example/orders/1");
        DjiGTIntentService service = Robolectric.buildService(DjiGTIntentService.class).create().get();
        // The service is only created, not started, and the callback is called directly with the
        // service as its context.
        service.onNotificationMessageArrived(service, new GTNotificationMessage("app", "task-1", "msg-1",
                service.getPackageName(), "cid-1", "Your order has shipped", "On its way"));

        StoreServerRule.await(() -> "1".equals(fragment.tabLayout.messageCountText.getText().toString()));
        assertEquals(View.VISIBLE, fragment.tabLayout.messageCountText.getVisibility());
        // The count in the ARouter-provided cache service must agree with the badge.
        assertEquals(1, ARouter.getInstance().navigation(MessageCacheService.class).getTotalUnreadCount());
        // the JS pages read the same count from the app state
        for (NativeModule module : new StorePackage().createNativeModules(new ReactApplicationContext(home))) {
            if (module instanceof AppStateModule) {
                // React Native bridge maps store numbers as doubles, so the count is compared as
                // 1.0.
                assertEquals(1.0, ((AppStateModule) module).getAppState().toHashMap().get("totalUnreadCount"));
            }
        }
    }
}
