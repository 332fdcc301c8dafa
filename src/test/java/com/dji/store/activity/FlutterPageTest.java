/*
 * Tests a Flutter page reached through the React Native navigator module. openScanResult starts
 * from a UnityActivity in front, checks the route intent that NavigatorModule produced, and
 * launches MainFlutterActivity with that intent. call then plays the Dart side by sending JSON
 * lists on "dev.flutter.pigeon."-prefixed channels of the page's engine and waiting for each
 * reply.
 */
package com.dji.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dji.store.host.StoreServerRule;
import com.dji.store.modules.NavigatorModule;
import com.facebook.react.bridge.ReactApplicationContext;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Flutter page opened by the app's route, with a test playing its Dart side on the host APIs'
 * channels.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPageTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    private MainFlutterActivity openScanResult() {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Resuming the context with front makes front the activity the module starts from, and
        // that is where the next started intent is read.
        context.onHostResume(front);
        new NavigatorModule(context).openScanResult("{\"sn\":\"3N3BH\"}");
        Intent page = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(MainFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("app://com.dji.store/device_scan_result", page.getStringExtra("routeUrl"));
        assertEquals("{\"sn\":\"3N3BH\"}", page.getBundleExtra("routeParams").getString("device"));
        // The intent just checked is the one that launches the page, so the asserted route URL and
        // params reach MainFlutterActivity.
        return Robolectric.buildActivity(MainFlutterActivity.class, page).setup().get();
    }

    private static List<?> call(BinaryMessenger messenger, String channel, Object... args) throws InterruptedException {
        // The reply arrives in a callback and is held here for await to poll, so a null reply
        // cannot be told apart from no reply yet.
        AtomicReference<Object> reply = new AtomicReference<>();
        // Arguments go as one JSON list, and the reply is read back as a list whose first item is
        // the result.
        new BasicMessageChannel<Object>(messenger, "dev.flutter.pigeon." + channel, JSONMessageCodec.INSTANCE)
                .send(Arrays.asList(args), reply::set);
        StoreServerRule.await(() -> reply.get() != null);
        return (List<?>) reply.get();
    }

    @Test
    public void pageOpensByRouteAndStoresValues() throws Exception {
        BinaryMessenger dart = openScanResult().getFlutterEngine().getDartExecutor();
        call(dart, "StorageApi.setValue", "lastScan", "3N3BH");
        assertEquals("3N3BH", call(dart, "StorageApi.getValue", "lastScan").get(0));
        // Setting null clears the key, so the next read returns null.
        call(dart, "StorageApi.setValue", "lastScan", null);
        assertEquals(null, call(dart, "StorageApi.getValue", "lastScan").get(0));
    }

    @Test
    public void networkRequestIsAnsweredByTheServer() throws Exception {
        BinaryMessenger dart = openScanResult().getFlutterEngine().getDartExecutor();
        // The path has no leading slash and the second argument is null, and the server logs the
        // request as a GET under /api.
        List<?> reply = call(dart, "NetworkApi.request", "api/experiments/home_banner_style", null);
        assertTrue(server.server().requests().contains("GET /api/experiments/home_banner_style"));
        assertEquals("home_banner_style", ((Map<?, ?>) reply.get(0)).get("slug"));

        List<?> missing = call(dart, "NetworkApi.request", "api/experiments/none", null);
        // A missing resource replies with an error list instead of a result list, carrying the 404
        // in the message and again as the last item.
        assertEquals(Arrays.asList("network-error", "HTTP 404", 404), missing);
    }
}
