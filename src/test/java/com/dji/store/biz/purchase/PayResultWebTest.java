/*
 * Tests the hosted gateway flow of the web pay screen. A US order is placed with the
 * cybersource_new gateway, and the web pay screen is opened through CategoryNavigator.openPayment
 * with a POST form to the test server's gateway path. The test then makes the screen's
 * WebViewClient handle the server's payment/success URL for that order. It expects the web screen
 * to finish and start the result screen, which shows "Order placed".
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.biz.purchase.pay.activity.OrderPayResultActivity;
import com.dji.store.biz.purchase.pay.activity.PayResultWebActivity;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import unnamed.CategoryNavigator;

@RunWith(RobolectricTestRunner.class)
public class PayResultWebTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void theGatewaysSuccessPageOpensTheResultAsPaid() throws Exception {
        String user = ShopTestSupport.signIn(server, "web@example.com");
        server.server().shop().addToCart(user, "osmo-action-4", 1);
        JsonObject placed = server.server().shop().placeOrder(user, "US", null, "cybersource_new");
        OrderIntentModel order = new OrderIntentModel();
        order.setUuid(placed.get("uuid").getAsString());
        order.setOrderNum(placed.get("number").getAsString());
        // The form posted to the gateway holds only the amount, taken from the order's total.
        Map<String, String> form = new HashMap<>();
        form.put("amount", placed.get("total").getAsString());

        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        CategoryNavigator.openPayment(start, server.server().baseUrl() + "stand-in/gateway/pay", "cybersource_new", "POST",
                form, order, 1, null);
        PayResultWebActivity web = (PayResultWebActivity) ShopTestSupport.follow(start);
        // The client is read from the web view's shadow, and calling shouldOverrideUrlLoading
        // directly acts as a redirect to the success page without loading any page.
        WebViewClient client = Shadows.shadowOf(web.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(web.webView, server.server().baseUrl() + "payment/success?order=" + order.getUuid());

        Activity result = ShopTestSupport.follow(web);
        assertEquals(OrderPayResultActivity.class, result.getClass());
        StoreServerRule.await(() -> ((TextView) result.findViewById(R.id.txt_order)).getText().length() > 0);
        assertEquals("Order placed", ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString());
        // The web screen finishes once it has handed over to the result screen.
        assertTrue(web.isFinishing());
    }
}
