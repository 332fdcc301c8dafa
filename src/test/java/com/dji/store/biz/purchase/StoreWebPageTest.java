/*
 * Robolectric tests that open the store's web activity through its ARouter route and drive it from
 * outside. They call the bridge object registered as "dji_native" by reflection with JSON
 * messages, and call the WebViewClient's override and intercept hooks directly with URLs. The
 * tests check the effects through Robolectric shadows (the next started activity, the last
 * evaluated JavaScript, the activity's result) and through the shop state the server rule exposes.
 * Singletons such as UserManager, AppConfig, CheckoutManager and ConfigManager outlive a single
 * test, so a test that depends on them sets them first, and the invoice test resets the config key
 * it changes in a finally block.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.MainFlutterActivity;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.purchase.activity.StoreWebActivity;
import com.dji.store.biz.purchase.category.activity.CategoryListActivity;
import com.dji.store.biz.purchase.order.activity.OrderCreateV2Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import standin.server.ShopApi;
import unnamed.AppConfig;
import unnamed.CheckoutManager;
import unnamed.ConfigManager;
import unnamed.FileHelper;
import unnamed.LocationHelper;
import unnamed.UrlConfig;
import unnamed.UrlUtils;
import unnamed.UserManager;

/**
 * The store's web page, opened by its route. No page script runs here: the test calls the page's
 * JS bridge ("dji_native".requestToNative) as the page's script does, and plays the Flutter side
 * where the app hands a cart change to it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreWebPageTest {
    /**
     * Shop server for the tests; they seed it (sign-in, cart items) and read it back (products,
     * carts) to check what the app sent.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Navigating only records the intent that the start activity launched; ShopTestSupport.follow
     * turns that intent into a created activity, and the cast fails if the route resolves to
     * another class.
     */
    private static StoreWebActivity openPage(Activity from, String url) {
        ARouter.getInstance().build("/purchase/StoreWebActivity").withString("webUrl", url).navigation(from);
        return (StoreWebActivity) ShopTestSupport.follow(from);
    }

    /** Calls the page's bridge as its script does: dji_native.requestToNative(json). */
    private static void callBridge(StoreWebActivity page, String json) throws Exception {
        // The shadow keeps each object added with addJavascriptInterface under its name; the test
        // holds it only as Object, so the method is looked up by name and signature.
        Object bridge = Shadows.shadowOf(page.webView).getJavascriptInterface("dji_native");
        Method requestToNative = bridge.getClass().getMethod("requestToNative", String.class);
        // Lets invoke succeed even when the bridge's class or method is not public.
        requestToNative.setAccessible(true);
        requestToNative.invoke(bridge, json);
        // Runs work the bridge posted to the main thread, so asserts made right after callBridge
        // see its effects.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The test plays the Dart side: its handler reads the items the host sends and posts each one
     * to the cart endpoint over the host's NetworkApi channel; the server's cart is then polled.
     */
    @Test
    public void addToCartOnTheProductPageGoesThroughTheFlutterSideToTheServersCart() throws Exception {
        String user = ShopTestSupport.signIn(server, "web@example.com");
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        MainFlutterActivity flutter = Robolectric.buildActivity(MainFlutterActivity.class).setup().get();
        // Both channels use the engine's DartExecutor, so the host's send and this handler meet on
        // the same channel name.
        final BinaryMessenger dart = flutter.getFlutterEngine().getDartExecutor();
        // The Dart side's handler of the host's addItemToCart: each item goes to the cart through the host's NetworkApi.
        new BasicMessageChannel<Object>(dart, "dev.flutter.pigeon.RouteFlutterApi.addItemToCart", JSONMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> {
                    try {
                        // The handler expects a list whose first element is a JSON string with an
                        // "items" array; any other shape throws here.
                        JSONArray items = new JSONObject((String) ((java.util.List<?>) message).get(0)).getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            Map<String, Object> body = new HashMap<>();
                            body.put("ean", items.getJSONObject(i).getString("ean"));
                            body.put("quantity", items.getJSONObject(i).getInt("quantity"));
                            // Each item becomes its own request and its reply is ignored, which is
                            // why the test polls the server's cart instead of waiting on a reply.
                            new BasicMessageChannel<Object>(dart, "dev.flutter.pigeon.NetworkApi.request", JSONMessageCodec.INSTANCE)
                                    .send(Arrays.asList("api/v5/cart/items", body), answer -> { });
                        }
                    } catch (Exception e) {
                        // Wrapping in AssertionError makes a malformed message fail the test
                        // rather than be swallowed as a checked exception.
                        throw new AssertionError(e);
                    }
                    // Answers the host's call with no value once every item has been sent.
                    reply.reply(null);
                });

        // The bridge message carries the server's EAN for the product, and the assert below
        // expects the cart to hold that product under its slug.
        String ean = ShopApi.ean(server.state().product("mini-4-pro"));
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/mini-4-pro");
        callBridge(page, "{\"method\":\"addStuffToCart\",\"callback\":\"cb1\",\"stuff\":[{\"ean\":\"" + ean + "\",\"quantity\":2}]}");

        // The cart fills only after the channel hop and the HTTP request, so it is polled until
        // the slug appears before the quantity of 2 from the message is checked.
        StoreServerRule.await(() -> server.server().shop().cart(user).containsKey("mini-4-pro"));
        assertEquals(Integer.valueOf(2), server.server().shop().cart(user).get("mini-4-pro"));
    }

    @Test
    public void aVirtualPurchaseAsksAGuestToSignInThenGoesToCheckoutWithTheServersPrices() throws Exception {
        // Guest state: no user, no token and an empty checkout, so the purchase must ask for
        // sign-in before anything reaches checkout.
        UserManager.getInstance().setUser(null);
        AppConfig.getInstance().setLoginToken("");
        CheckoutManager.getInstance().clear();
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/osmo-pocket-3");
        // the id the page gives is the product's (the EAN is "69" and the id)
        int id = Integer.parseInt(ShopApi.ean(server.state().product("osmo-pocket-3")).substring(2));
        // The items value is a JSON array carried as a string inside the outer JSON, so its quotes
        // are escaped twice: once for Java and once inside the outer JSON string; only the id
        // identifies the product, and the ean is a dummy.
        String items = "[{\\\"id\\\":\\\"" + id + "\\\",\\\"ean\\\":\\\"x\\\",\\\"quantity\\\":1}]";
        callBridge(page, "{\"method\":\"addVirtualStuffToCart\",\"stuff\":{\"items\":\"" + items + "\",\"ext\":\"care\"}}");

        // The login screen must start first, and the checkout must stay empty until login returns.
        Intent login = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(CheckoutManager.getInstance().getProducts().isEmpty());

        ShopTestSupport.signIn(server, "virtual@example.com");
        // Delivering RESULT_OK after a real sign-in resumes the purchase; the product's slug and
        // price are expected to come from the server's product, since the message gave only the
        // id.
        Shadows.shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        StoreServerRule.await(() -> !CheckoutManager.getInstance().getProducts().isEmpty());
        ProductEntity product = CheckoutManager.getInstance().getProducts().get(0);
        assertEquals("osmo-pocket-3", product.getSlug());
        assertEquals(51900, product.getPrice_cents());
        // The checkout keeps the page's items string, checked through its id fragment.
        assertTrue(CheckoutManager.getInstance().getItems().contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void allCategoriesOnThePageOpensTheCategoryList() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/air-3");
        // A message with only a method name and no callback or payload is enough to start the
        // category list.
        callBridge(page, "{\"method\":\"sendAllCategory\"}");

        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOrdinaryLinkLoadsOnTheStorePageWhileAnAlipayLinkGoesToAlipay() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/air-3");
        WebViewClient client = Shadows.shadowOf(page.webView).getWebViewClient();

        // False lets the WebView load a store URL itself; true means the app handled the Alipay
        // cashier URL and the WebView must not load it.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, new UrlConfig().getBaseUrl() + "product/mini-4-pro"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://mclient.alipay.com/cashier/mobilepay.htm?order=1"));
    }

    /** The checkout's web invoice form (mainland, with the config's invoice URL): the page reads the invoice and answers the changed one. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void theInvoiceFormGetsTheCheckoutsInvoiceAndBringsTheChangedOneBack() throws Exception {
        // The server cart and CheckoutManager both hold one item so the order screen has a
        // product, and invoice_url makes its invoice row open the web form; the zh-rCN qualifier
        // selects the mainland invoice path.
        String user = ShopTestSupport.signIn(server, "invoice@example.com");
        server.server().shop().addToCart(user, "mini-4-pro", 1);
        ProductEntity product = new ProductEntity();
        product.setId("1");
        product.setVaraint_id("1");
        product.setSlug("mini-4-pro");
        product.setQuantity(1);
        CheckoutManager.getInstance().setProducts(new java.util.ArrayList<>(Arrays.asList(product)));
        JsonObject config = new JsonObject();
        config.addProperty("invoice_url", new UrlConfig().getBaseUrl() + "invoices/form");
        // ConfigManager is shared across tests, so the finally block below puts the key back.
        ConfigManager.getInstance().apply(config);
        try {
            Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
            ARouter.getInstance().build("/purchase/OrderCreateV2Activity").navigation(start);
            OrderCreateV2Activity order = (OrderCreateV2Activity) ShopTestSupport.follow(start);
            // The click starts the form; the test builds a StoreWebActivity from that intent
            // rather than following the route.
            order.findViewById(R.id.llInvoiceLayout).performClick();
            Intent form = Shadows.shadowOf(order).getNextStartedActivity();
            StoreWebActivity page = Robolectric.buildActivity(StoreWebActivity.class, form).setup().get();

            callBridge(page, "{\"method\":\"getInvoice\",\"callback\":\"cb7\"}");
            // The answer to getInvoice is JavaScript evaluated on the WebView that names the
            // callback, cb7.
            assertTrue(Shadows.shadowOf(page.webView).getLastEvaluatedJavascript().contains("cb7"));
            // changeInvoice sets a result and finishes the page; the test then hands that code and
            // intent back to the order screen as the system would.
            callBridge(page, "{\"method\":\"changeInvoice\",\"invoiceType\":\"vat_personal_elec\",\"invoiceTitle\":\"Zhang San\"}");
            assertTrue(page.isFinishing());
            Shadows.shadowOf(order).receiveResult(form, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
            // The tip joins the invoice type's label and the title with a hyphen.
            assertEquals("个人普票-Zhang San", order.invoiceTipText.getText().toString());
        } finally {
            config.addProperty("invoice_url", "");
            ConfigManager.getInstance().apply(config);
        }
    }

    @Test
    public void aPlainPageAskingForTheInvoiceGetsAnErrorAnswer() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // Opened by route from a product link rather than from checkout, the page has no invoice
        // to give.
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/air-3");
        callBridge(page, "{\"method\":\"getInvoice\",\"callback\":\"cb8\"}");

        assertFalse(page.isFinishing());
        // The error goes back through evaluated JavaScript while the page stays open.
        assertTrue(Shadows.shadowOf(page.webView).getLastEvaluatedJavascript().contains("error"));
    }

    @Test
    public void thePagesCartLinkOpensTheNativeCart() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        StoreWebActivity page = openPage(start, new UrlConfig().getBaseUrl() + "product/air-3");
        WebViewClient client = Shadows.shadowOf(page.webView).getWebViewClient();

        // Null means no replacement response for the cart page's URL; the side effect is starting
        // the native cart.
        assertNull(client.shouldInterceptRequest(page.webView, new UrlConfig().getBaseUrl() + "cart"));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), next.getComponent().getClassName());
        // the cart's API address is the page's own request, not a link to the cart
        client.shouldInterceptRequest(page.webView, new UrlConfig().getBaseUrl() + "api/v5/cart");
        // The earlier intent has already been taken from the queue, so null here means the API
        // request started nothing.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void keptScriptsAreServedAndAKeptProductPageOnlyOnWifi() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        String productUrl = new UrlConfig().getBaseUrl() + "product/air-3";
        StoreWebActivity page = openPage(start, productUrl);
        WebViewClient client = Shadows.shadowOf(page.webView).getWebViewClient();
        // The key is part of both cache paths, so the files must be written with the same key the
        // client reads them with.
        String key = LocationHelper.getInstance().getCacheKey();
        String scriptUrl = "https://static.example/js/analytics.js";
        write(FileHelper.getCachedScript(page, scriptUrl, key), "track();");
        write(UrlUtils.getCachedPage(page, productUrl, key), "<html>kept</html>");

        // The kept script is served from its file before the test sets any network type.
        WebResourceResponse script = client.shouldInterceptRequest(page.webView, scriptUrl);
        assertEquals("track();", new String(script.getData().readAllBytes(), StandardCharsets.UTF_8));
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On a mobile connection the kept page is not used, and null leaves the WebView to fetch
        // the page.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertNull(client.shouldInterceptRequest(page.webView, productUrl));
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On Wi-Fi the same URL is answered from the kept file.
        WebResourceResponse kept = client.shouldInterceptRequest(page.webView, productUrl);
        assertEquals("<html>kept</html>", new String(kept.getData().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void write(File file, String text) throws Exception {
        // Creates the cache folders first; Files.write then creates the file or overwrites it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
