/*
 * Drives the app's React Native bridge modules directly under Robolectric and checks what they
 * start, store or resolve. Each test gets its module through the module helper. The helper builds
 * a fresh React context, resumes it with an activity that plays the page in front when one is
 * given, and picks the module out of the list StorePackage creates. Started activities are read
 * back from Robolectric's shadow of that front activity, or of the application when no activity is
 * given. Where a module posts work to the main looper, the test idles the looper before asserting.
 */
package com.dji.store.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dji.store.activity.HomeActivity;
import com.dji.store.activity.RNDialogActivity;
import com.dji.store.activity.RNMainActivity;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.biz.purchase.order.activity.OrderCreateV2Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CheckoutManager;

/**
 * The native modules as the JS pages call them: built by the app's package on a React context
 * whose current activity is the page in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    /**
     * Returns the first module of the requested type among those StorePackage builds for a new
     * context, so modules from two calls share no context. With a null front the context is never
     * resumed and has no current activity, which the checkout and app-state tests rely on. If the
     * package builds no module of that type, the test fails with an AssertionError.
     */
    private <T extends NativeModule> T module(Class<T> type, Activity front) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (front != null) {
            // onHostResume makes front the context's current activity, which is the page the
            // modules start other activities from.
            context.onHostResume(front);
        }
        for (NativeModule module : new StorePackage().createNativeModules(context)) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError(type + " not in the app's package");
    }

    @Test
    public void rnPagesOpenByRouteWithTheirModuleName() {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        NavigatorModule navigator = module(NavigatorModule.class, front);

        WritableMap payload = Arguments.createMap();
        payload.putString("backgroundColor", "black");
        WritableMap props = Arguments.createMap();
        props.putMap("pagePayload", payload);
        // navigateToKey is expected to open RNMainActivity with the route as moduleName and the
        // props in the props extra, with nested maps kept.
        navigator.navigateToKey("Settings", props);
        Intent page = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(RNMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Settings", page.getStringExtra("moduleName"));
        // The props come back as a Serializable Map, so the nested pagePayload is read as a Map
        // rather than a ReadableMap.
        Map<?, ?> sent = (Map<?, ?>) page.getSerializableExtra("props");
        assertEquals("black", ((Map<?, ?>) sent.get("pagePayload")).get("backgroundColor"));

        // presentToKey opens the dialog host instead; with null props it still carries the route
        // as moduleName.
        navigator.presentToKey("CouponPicker", false, null);
        Intent dialog = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(RNDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("CouponPicker", dialog.getStringExtra("moduleName"));
    }

    @Test
    public void changeTabOpensHomeOnThatTab() {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // From a page other than HomeActivity, changeTab must start HomeActivity with the tab in
        // EXTRA_TAB; the default of -1 makes a missing extra fail the check.
        module(NavigatorModule.class, front).changeTab(HomeActivity.TAB_SERVICE);
        Intent home = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeActivity.TAB_SERVICE, home.getIntExtra(HomeActivity.EXTRA_TAB, -1));

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With HomeActivity itself in front, the check is on its current tab. That tab is read
        // only after the main looper is idled, so a switch posted there still counts.
        module(NavigatorModule.class, homeActivity).changeTab(HomeActivity.TAB_CATEGORY);
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.TAB_CATEGORY, homeActivity.getCurrentTab());
    }

    @Test
    public void startCheckoutPutsTheCartItemsIntoCheckout() {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // One cart line of quantity 2 with one bound care sub item. priceCents 45000 is expected
        // back as a price of 450.0, that is, cents divided by 100.
        String items = "[{\"ean\":\"E1\",\"variantId\":\"101\",\"saleStatus\":\"on_sale\",\"slug\":\"mini\","
                + "\"title\":\"Mini\",\"originalPriceCents\":50000,\"priceCents\":45000,\"virtual\":false,\"itemId\":1,"
                + "\"selected\":true,\"quantity\":2,\"subItems\":[{\"ean\":\"E2\",\"variantId\":\"care\","
                + "\"bindingType\":\"care\",\"saleStatus\":\"on_sale\",\"slug\":\"care\",\"originalPriceCents\":900,"
                + "\"priceCents\":900,\"virtual\":true,\"itemId\":2,\"selected\":true,\"quantity\":1}]}]";
        module(NavigatorModule.class, front).startCheckoutAndroid(items);

        // CheckoutManager is a singleton, so its products and items outlast this test. The sub
        // item is expected as a second product right after its parent, giving 2.
        List<ProductEntity> products = CheckoutManager.getInstance().getProducts();
        assertEquals(2, products.size());
        assertEquals("mini", products.get(0).getSlug());
        assertEquals(450.0, products.get(0).getPrice(), 0.001);
        assertEquals("care", products.get(1).getSlug());
        // getItems is JSON text. The parent's numeric variantId 101 becomes the long id, and its
        // quantity 2 becomes qty.
        JSONArray checkout = JSON.parseArray(CheckoutManager.getInstance().getItems());
        assertEquals(101L, checkout.getJSONObject(0).getLongValue("id"));
        assertEquals(2, checkout.getJSONObject(0).getIntValue("qty"));
        // a sub item is bound to its parent's variant; a non-numeric variant id sends no id
        assertEquals("101", checkout.getJSONObject(1).getString("bind_id"));
        assertTrue(!checkout.getJSONObject(1).containsKey("id"));
        // The checkout page is only seen as started after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(OrderCreateV2Activity.class.getName(), Shadows.shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startCheckoutWithNoPageInFrontOpensCheckoutFromTheApp() {
        // With no page in front, the checkout page is started from the application context, so it
        // is the application's shadow that records it.
        module(NavigatorModule.class, null).startCheckoutAndroid("[{\"ean\":\"E1\",\"variantId\":\"101\",\"saleStatus\":\"on_sale\","
                + "\"slug\":\"mini\",\"title\":\"Mini\",\"originalPriceCents\":50000,\"priceCents\":45000,\"virtual\":false,"
                + "\"itemId\":1,\"selected\":true,\"quantity\":1}]");
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderCreateV2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void alipayPromiseResolvesCancelled() throws Exception {
        Activity front = Robolectric.buildActivity(UnityActivity.class).setup().get();
        AtomicReference<Object> answer = new AtomicReference<>();
        // Resolve stores args[0], the result map. Reject stores the whole args array, which the
        // ReadableMap cast below cannot take, so a rejection fails the test.
        module(PayModule.class, front).alipay("app_id=1&biz_content={}", new PromiseImpl(args -> answer.set(args[0]), args -> answer.set(args)));
        ShadowLooper.idleMainLooper();
        // The payment runs on a thread named alipay. Joining it for up to 5 seconds and then
        // idling again lets a result posted back to the main thread arrive.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("alipay".equals(thread.getName())) {
                thread.join(5000);
            }
        }
        ShadowLooper.idleMainLooper();
        HashMap<String, Object> result = ((ReadableMap) answer.get()).toHashMap();
        assertEquals(false, result.get(PayModule.NATIVE_PAY_SUCCESS));
        // The expected outcome is success false with code 6001 and the PAYMENT_CANCELED message.
        assertEquals("6001", result.get(PayModule.NATIVE_PAY_CODE));
        assertEquals(PayModule.PAYMENT_CANCELED, result.get(PayModule.NATIVE_PAY_MESSAGE));
    }

    @Test
    public void appStateStoresAndReadsValues() {
        // AppStateModule needs no page in front, so it is built without one.
        AppStateModule appState = module(AppStateModule.class, null);
        appState.storeValue("lastTab", "explore");
        assertEquals("explore", appState.getValue("lastTab", "home"));
        assertEquals("home", appState.getValue("never", "home"));
        // Storing null drops the value: afterwards the default "home" comes back, as for a key
        // never stored.
        appState.storeValue("lastTab", null);
        assertEquals("home", appState.getValue("lastTab", "home"));
        // A null default is passed straight through when nothing is stored.
        assertNull(appState.getValue("never", null));
    }
}
