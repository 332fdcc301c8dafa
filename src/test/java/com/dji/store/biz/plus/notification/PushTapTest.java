/*
 * Before each test, creates the configured push channel and makes it PushDispatcher's main
 * service. It then simulates a tap: the channel shows a notification for a message posted on the
 * test server, and that notification's content intent creates DPushTransferActivity. Assertions
 * read the ARouter postcards kept by RouteRecorder and the server's unread counts and hits. The
 * cases are a coupon tap with no activity running, a chat tap and an order tap with HomeActivity
 * running, and a pass-through message from MiMessageReceiver whose notification must lead to the
 * transfer screen. @After clears the user and the main service.
 */
package com.dji.store.biz.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.purchase.order.activity.OrderDetailActivity;
import com.dji.store.host.RouteRecorder;
import com.dji.store.host.StoreServerRule;
import com.dji.store.storeapp.function.dpush.DPushTransferActivity;
import com.dji.mipack.MiMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import standin.server.MessageCenter;
import unnamed.ApiClient;
import unnamed.PushAppConfig;
import unnamed.PushConfig;
import unnamed.PushDispatcher;
import unnamed.PushServiceImpl;
import unnamed.UserManager;

/**
 * A tap on a push notification, shown by the push SDK's channel as it shows a message it
 * received, opens the transfer screen, which routes by the push's type.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Created and initialised in channelRegistered; tap shows notifications through it, and the
     * pass-through test parses intents with it.
     */
    private PushServiceImpl channel;
    /**
     * The test server's MessageCenter, used to post messages and read unread counts and hits.
     */
    private MessageCenter messages;

    @Before
    public void channelRegistered() {
        // As DPushManager.init leaves it (its secret key comes from a native library, which can't
        // load on the JVM, so init itself can't run here)
        PushAppConfig.appName = "store-app";
        // PushConfig.type chooses which channel the dispatcher creates; the cast ties these tests
        // to PushServiceImpl.
        channel = (PushServiceImpl) PushDispatcher.createService(PushConfig.type);
        channel.init(RuntimeEnvironment.getApplication());
        // Setting it as the main service lets code that reads PushDispatcher.mainService reach
        // this channel; @After resets it to null.
        PushDispatcher.mainService = channel;
        // The recorder is static and shared by all tests, so it is emptied before each one.
        RouteRecorder.NAVIGATIONS.clear();
        messages = server.server().messages();
    }

    @After
    public void signOut() {
        UserManager.getInstance().setUser(null);
        PushDispatcher.mainService = null;
    }

    @Test
    public void couponTapWithTheAppNotRunningOpensHomeThenMyCoupons() throws Exception {
        DjiUserModel user = new DjiUserModel();
        user.setToken("tok-1");
        UserManager.getInstance().setUser(user);
        String owner = MessageCenter.owner("tok-1", ApiClient.getInstance().getDeviceId());
        String action = "djistore://app/coupon_list";
        int id = messages.post(owner, "account_information", "A coupon for you", action);

        DPushTransferActivity transfer = tap(id, "account_information", action);

        // With no activity running, the first start is HomeActivity, and the routes are recorded
        // in order: home, then the coupon list.
        Intent first = Shadows.shadowOf(transfer).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(Arrays.asList("/app/HomeActivity", "/purchase/CouponListActivity"), RouteRecorder.paths());
        assertTrue(transfer.isFinishing());
        // The tap must mark the message read and report exactly one hit, whose msg_uuid is the
        // uuid-<id> that tap passed to notify.
        StoreServerRule.await(() -> messages.unread(owner, "account_information") == 0 && messages.hits().size() == 1);
        assertEquals("uuid-" + id, messages.hits().get(0).get("msg_uuid").getAsString());
    }

    @Test
    public void liveChatTapWithTheAppRunningOpensTheChatPage() throws Exception {
        // A running HomeActivity makes this the app-running case; its own navigations are cleared
        // from the recorder before the tap.
        Robolectric.buildActivity(HomeActivity.class).setup();
        String owner = MessageCenter.owner("", ApiClient.getInstance().getDeviceId());
        String chat = server.server().baseUrl() + "chat";
        int id = messages.post(owner, "live_chat", "Support replied", chat);
        RouteRecorder.NAVIGATIONS.clear();

        tap(id, "live_chat", chat);

        // Only the web route is recorded, so no home screen is opened first when the app is
        // already running.
        assertEquals(Arrays.asList("/purchase/WebActivity"), RouteRecorder.paths());
        assertEquals(chat, RouteRecorder.NAVIGATIONS.get(0).getExtras().getString("webUrl"));
        assertTrue(RouteRecorder.NAVIGATIONS.get(0).getExtras().getBoolean("messageChatPage"));
        StoreServerRule.await(() -> messages.unread(owner, "live_chat") == 0);
    }

    @Test
    public void orderTapOpensThatOrdersPage() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        String owner = MessageCenter.owner("", ApiClient.getInstance().getDeviceId());
        String action = "djistore://app/order_detail?uuid=u-42";
        int id = messages.post(owner, "notification_message", "Your order has shipped", action);

        // Cleared after the post and before the tap, so only the tap's routes remain in the
        // recorder.
        RouteRecorder.NAVIGATIONS.clear();
        tap(id, "notification_message", action);

        // the route is navigated from the application (the transfer screen closes)
        com.alibaba.android.arouter.facade.Postcard order = RouteRecorder.NAVIGATIONS.get(RouteRecorder.NAVIGATIONS.size() - 1);
        // Comparing the destination class shows ARouter resolved the order route to
        // OrderDetailActivity.
        assertEquals(OrderDetailActivity.class, order.getDestination());
        // Rebuilds the intent from the postcard's destination and extras, so the page receives
        // whatever the route carried.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), order.getDestination()).putExtras(order.getExtras());
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        // The page loading the server's orders/u-42 address shows the uuid from the action's query
        // reached it.
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().startsWith(server.server().baseUrl() + "orders/u-42"));
    }

    @Test
    public void xiaomiPassThroughMessageIsShownAndItsTapOpensTheTransferScreen() {
        Application app = RuntimeEnvironment.getApplication();
        java.util.Map<String, String> extra = new java.util.HashMap<>();
        extra.put("msg_uuid", "mi-1");
        // custom_data carries the same id, type and action JSON that tap builds, while msg_uuid
        // travels as a separate extra.
        extra.put("custom_data", "{\"id\":5,\"type\":\"dji_news\",\"action\":\"https://store.example/news/5\"}");
        // 42 is given here and notification 42 is looked up below, so the shown notification is
        // tied to this message.
        new MiMessageReceiver().onReceivePassThroughMessage(app, new MiPushMessage(42, "Store news", "A new drone", "", extra));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getNotification(42);
        assertEquals("Store news", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        // Resolving the saved intent through the package manager checks that it targets
        // DPushTransferActivity.
        assertEquals(DPushTransferActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // parseIntent must read mi-1 back from the tap intent, so the message uuid survives into
        // the tap.
        assertEquals("mi-1", channel.parseIntent(tap).msgUuid);
    }

    /** The channel shows the push; the user taps it. */
    private DPushTransferActivity tap(int id, String type, String action) {
        Application app = RuntimeEnvironment.getApplication();
        // Hand-built JSON: type and action are inserted without escaping, so they must not contain
        // quotes or backslashes.
        String customData = "{\"id\":" + id + ",\"type\":\"" + type + "\",\"action\":\"" + action + "\"}";
        // The message uuid is uuid-<id>, the value the hit assertions expect.
        channel.notify(app, id, "Store", "A message", "uuid-" + id, customData);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the intent saved in the shown notification's PendingIntent, the intent a real
        // tap would send.
        Intent intent = Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
        // Only create is run, since the assertions read what the screen does from onCreate.
        DPushTransferActivity transfer = Robolectric.buildActivity(DPushTransferActivity.class, intent).create().get();
        // Runs the main-thread work queued during create before the caller checks routes and
        // counts.
        ShadowLooper.idleMainLooper();
        return transfer;
    }
}
