package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.MainFlutterActivity;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.purchase.activity.StoreWebActivity;
import com.dji.store.biz.purchase.category.activity.CategoryListActivity;
import com.dji.store.biz.purchase.shopcart.activity.ShopCartActivity;
import com.dji.store.host.StoreServerRule;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.server.ShopApi;
import unnamed.UrlConfig;

/**
 * The store's web page, opened by its route. No page script runs here: the test calls the page's
 * JS bridge ("dji_native".requestToNative) as the page's script does, and plays the Flutter side
 * where the app hands a cart change to it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreWebPageTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    private static StoreWebActivity openPage(Activity from, String url) {
        ARouter.getInstance().build("/purchase/StoreWebActivity").withString("webUrl", url).navigation(from);
        return (StoreWebActivity) ShopTestSupport.follow(from);
    }

    /** Calls the page's bridge as its script does: dji_native.requestToNative(json). */
    private static void callBridge(StoreWebActivity page, String json) throws Exception {
        Object bridge = Shadows.shadowOf(page.webView).getJavascriptInterface("dji_native");
        Method requestToNative = bridge.getClass().getMethod("requestToNative", String.class);
        requestToNative.setAccessible(true);
        requestToNative.invoke(bridge, json);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addToCartOnTheProductPageGoesThroughTheFlutterSideToTheServersCart() throws Exception {
        String user = ShopTestSupport.signIn(server, "web@example.com");
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        MainFlutterActivity flutter = Robolectric.buildActivity(MainFlutterActivity.class).setup().get();
        final BinaryMessenger dart = flutter.getFlutterEngine().getDartExecutor();
        // The Dart side's handler of the host's addItemToCart: each item goes to the cart through the host's NetworkApi.
        new BasicMessageChannel<Object>(dart, "dev.flutter.pigeon.RouteFlutterApi.addItemToCart", JSONMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> {
                    try {
                        JSONArray items = new JSONObject((String) ((java.util.List<?>) message).get(0)).getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            Map<String, Object> body = new HashMap<>();
                            body.put("ean", items.getJSONObject(i).getString("ean"));
                            body.put("quantity", items.getJSONObject(i).getInt("quantity"));
                            new BasicMessageChannel<Object>(dart, "dev.flutter.pigeon.NetworkApi.request", JSONMessageCodec.INSTANCE)
                                    .send(Arrays.asList("api/v5/cart/items", body), answer -> { });
                        }
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    reply.reply(null);
                });

        String ean = ShopApi.ean(server.state().product("mini-4-pro"));
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/mini-4-pro");
        callBridge(page, "{\"method\":\"addStuffToCart\",\"callback\":\"cb1\",\"stuff\":[{\"ean\":\"" + ean + "\",\"quantity\":2}]}");

        StoreServerRule.await(() -> server.server().shop().cart(user).containsKey("mini-4-pro"));
        assertEquals(Integer.valueOf(2), server.server().shop().cart(user).get("mini-4-pro"));
    }

    @Test
    public void allCategoriesOnThePageOpensTheCategoryList() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/air-3");
        callBridge(page, "{\"method\":\"sendAllCategory\"}");

        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePagesCartLinkOpensTheNativeCart() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/air-3");
        WebViewClient client = Shadows.shadowOf(page.webView).getWebViewClient();

        assertNull(client.shouldInterceptRequest(page.webView, new UrlConfig().getBaseUrl() + "cart"));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), next.getComponent().getClassName());
        // the cart's API address is the page's own request, not a link to the cart
        client.shouldInterceptRequest(page.webView, new UrlConfig().getBaseUrl() + "api/v5/cart");
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}
