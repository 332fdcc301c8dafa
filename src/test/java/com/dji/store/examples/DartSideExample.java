/*
 * Drives a Flutter page from Java. It opens the /app/Flutter route from a UnityActivity, builds
 * MainFlutterActivity from the recorded intent, and sends messages on the engine's Dart executor,
 * printing each reply. Nothing is asserted, so the printed lines are the result. The server the
 * rule starts answers the network call, and the rule restores store.base.url afterwards.
 */
package com.dji.store.examples;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.MainFlutterActivity;
import com.dji.store.activity.UnityActivity;
import com.dji.store.host.StoreServerRule;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the Dart side of a Flutter page (no Dart runs on the JVM): opens /app/Flutter, sends
 * messages on the host APIs' channels as the page's Dart code does, and prints each reply. Run it
 * with the README's command (it starts the server stand-in beside the app).
 */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Sends args as one JSON list on channel dev.flutter.pigeon.<method>; StorageApi.getValue, for
     * example, goes out as ["orders.filter"]. A null reply is stored as the string "null", so the
     * wait loop can tell an answered null from no answer yet.
     */
    private static void call(BinaryMessenger dart, String method, Object... args) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>();
        new BasicMessageChannel<Object>(dart, "dev.flutter.pigeon." + method, JSONMessageCodec.INSTANCE)
                .send(Arrays.asList(args), answer -> reply.set(answer == null ? "null" : answer));
        // Polls at most 1000 times with 10 ms sleeps, about ten seconds, and idles the main looper
        // each round. If no reply comes, the printed reply is null.
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println(method + Arrays.toString(args) + " -> " + reply.get());
    }

    @Test
    public void flutterPage() throws Exception {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/app/Flutter").withString("routeUrl", "app://com.dji.store/orders").navigation(front);
        Intent page = Shadows.shadowOf(front).getNextStartedActivity();
        MainFlutterActivity flutter = Robolectric.buildActivity(MainFlutterActivity.class, page).setup().get();
        System.out.println("OPENED: " + flutter.getClass().getSimpleName() + " routeUrl=" + page.getStringExtra("routeUrl"));
        BinaryMessenger dart = flutter.getFlutterEngine().getDartExecutor();

        call(dart, "NetworkApi.request", "api/app/config", null);
        // getValue on the next line reads the key this call writes, so the two replies print in
        // that order.
        call(dart, "StorageApi.setValue", "orders.filter", "unpaid");
        call(dart, "StorageApi.getValue", "orders.filter");
        call(dart, "WindowApi.getEnvironment");
        call(dart, "RouteApi.push", "/auth/UserLoginActivity", null);
        // The started intent is read from the Flutter activity's recorded starts; "(nothing)"
        // prints if the push started no activity.
        Intent next = Shadows.shadowOf(flutter).getNextStartedActivity();
        System.out.println("  started: " + (next == null ? "(nothing)" : next.getComponent().getShortClassName()));
        call(dart, "PaymentHandler.startAliPay", "app_id=2021&biz_content={\"out_trade_no\":\"SO-1\"}");
    }
}
