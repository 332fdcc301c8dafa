/*
 * Calls the app's React Native native modules directly, without a JS runtime. It creates a
 * ReactApplicationContext resumed on a UnityActivity and reads the host's packages through the
 * protected getPackages method. It keeps the modules of packages whose class names start with
 * com.dji.store. Each call goes through print, which idles the main looper and prints the answer
 * or the thrown error, so one failing call does not stop the rest. Activity starts are read back
 * from what Robolectric records for the front activity.
 */
package com.dji.store.examples;

import android.app.Activity;
import android.content.Intent;

import com.dji.store.MainApplication;
import com.dji.store.activity.UnityActivity;
import com.dji.store.modules.AppStateModule;
import com.dji.store.modules.NavigatorModule;
import com.dji.store.modules.PayModule;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CheckoutManager;

/**
 * Plays the JS side of the "Homepage" and "Settings" pages (no JS runtime runs on the JVM): takes
 * the native modules that the app's React Native host registers, and calls their @ReactMethod
 * methods as those pages do, printing each answer. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class JsSideExample {

    /**
     * Filled by loadModules and searched by module, so loadModules must run before any lookup.
     */
    private final List<NativeModule> modules = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void loadModules(Activity front) throws Exception {
        ReactNativeHost host = MainApplication.getInstance().getReactNativeHost();
        // getPackages is protected on ReactNativeHost, so it is reached by reflection;
        // setAccessible lets the invoke below succeed.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(MainApplication.getInstance());
        // Resuming the context with the front activity gives modules a current activity to start
        // screens from.
        context.onHostResume(front);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            System.out.println("PACKAGE: " + reactPackage.getClass().getName());
            // Other packages are only printed; their modules are never created.
            if (reactPackage.getClass().getName().startsWith("com.dji.store")) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    System.out.println("  MODULE: " + module.getName());
                    modules.add(module);
                }
            }
        }
    }

    /**
     * Returns the first loaded module that is an instance of type; when none is, it throws
     * IllegalStateException naming the type.
     */
    private <T> T module(Class<T> type) {
        for (NativeModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new IllegalStateException(type.getSimpleName());
    }

    /**
     * After body runs, the main looper is idled so tasks the call posted have run before printing.
     * A ReadableMap answer prints as its HashMap. Any Throwable, assertion errors included, prints
     * as FAILED instead of ending the test.
     */
    private static void print(String call, Callable<Object> body) {
        try {
            Object answer = body.call();
            ShadowLooper.idleMainLooper();
            System.out.println(call + " -> " + (answer instanceof ReadableMap ? ((ReadableMap) answer).toHashMap() : answer));
        } catch (Throwable error) {
            System.out.println(call + " -> FAILED " + error);
        }
    }

    /**
     * Consumes the next recorded start, so each call sees only the intents started since the
     * previous read.
     */
    private static String started(Activity front) {
        Intent next = Shadows.shadowOf(front).getNextStartedActivity();
        return next == null ? "(nothing started)" : next.getComponent().getShortClassName() + " " + next.getExtras();
    }

    @Test
    public void homepageAndSettings() throws Exception {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        loadModules(front);
        AppStateModule appState = module(AppStateModule.class);
        NavigatorModule navigator = module(NavigatorModule.class);

        print("AppStateModule.getAppState()", appState::getAppState);
        print("AppStateModule.storeValue(\"settings.push\", \"on\")", () -> {
            appState.storeValue("settings.push", "on");
            return null;
        });
        // Reads back the key the previous call stored, with "off" passed as the fallback.
        print("AppStateModule.getValue(\"settings.push\", \"off\")", () -> appState.getValue("settings.push", "off"));
        print("NavigatorModule.routeURL(\"/auth/UserLoginActivity\")", () -> {
            navigator.routeURL("/auth/UserLoginActivity");
            // The looper is idled before reading the started intent, so a start posted to the main
            // thread is counted.
            ShadowLooper.idleMainLooper();
            return started(front);
        });
        print("NavigatorModule.navigateToKey(\"Settings\", {from: \"Homepage\"})", () -> {
            WritableMap props = Arguments.createMap();
            props.putString("from", "Homepage");
            navigator.navigateToKey("Settings", props);
            return started(front);
        });
        print("NavigatorModule.startCheckoutAndroid([Mini 3 x1 + Care Refresh])", () -> {
            // One cart item with one nested care sub-item; prices are in cents, e.g. priceCents
            // 41900 against originalPriceCents 46900.
            navigator.startCheckoutAndroid("[{\"ean\":\"6941565960\",\"variantId\":\"3201\",\"saleStatus\":\"on_sale\","
                    + "\"slug\":\"mini-3\",\"title\":\"DJI Mini 3\",\"originalPriceCents\":46900,\"priceCents\":41900,"
                    + "\"virtual\":false,\"itemId\":1,\"selected\":true,\"quantity\":1,\"subItems\":[{\"ean\":\"6941565961\","
                    + "\"variantId\":\"3202\",\"bindingType\":\"care\",\"saleStatus\":\"on_sale\",\"slug\":\"care-refresh\","
                    + "\"title\":\"Care Refresh\",\"originalPriceCents\":3900,\"priceCents\":3900,\"virtual\":true,"
                    + "\"itemId\":2,\"selected\":true,\"quantity\":1}]}]");
            ShadowLooper.idleMainLooper();
            // Prints what CheckoutManager holds after the call, then the activity started, if any.
            return "checkout items " + CheckoutManager.getInstance().getItems() + ", "
                    + CheckoutManager.getInstance().getProducts().size() + " products, then " + started(front);
        });
        // The resolve and reject callbacks both store args[0], so the printed answer does not show
        // which of the two fired.
        AtomicReference<Object> paid = new AtomicReference<>();
        print("PayModule.alipay(orderString)", () -> {
            module(PayModule.class).alipay("app_id=2021&biz_content={\"out_trade_no\":\"SO-1\"}",
                    new PromiseImpl(args -> paid.set(args[0]), args -> paid.set(args[0])));
            // Waits at most 500 rounds of 10 ms, about five seconds, for the promise; if it never
            // settles, null is printed.
            for (int i = 0; i < 500 && paid.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return paid.get();
        });
    }
}
