/*
 * Opens the pay result screen directly by its route with an OrderIntentModel built from a placed
 * order. It then checks the headline, the order number and the first button against the order's
 * state. A cash on delivery order reads as placed with "View order", and a WeChat order left
 * unpaid offers "Pay again".
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * The order JSON must have uuid, number, status, show_status, currency and total; the total
     * shown is currency, a space, then total, e.g. "USD" and "299.00" give "USD 299.00".
     */
    private Activity openResult(JsonObject order) throws Exception {
        OrderIntentModel intent = new OrderIntentModel();
        intent.setUuid(order.get("uuid").getAsString());
        intent.setOrderNum(order.get("number").getAsString());
        intent.setStatus(order.get("status").getAsString());
        intent.setShow_status(order.get("show_status").getAsString());
        intent.setTotalPrice(order.get("currency").getAsString() + " " + order.get("total").getAsString());
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/OrderPayResultActivity").withSerializable("orderData", intent).navigation(start);
        Activity result = ShopTestSupport.follow(start);
        // The screen fills the order number asynchronously, so the helper waits for it before
        // returning.
        StoreServerRule.await(() -> ((TextView) result.findViewById(R.id.txt_order)).getText().length() > 0);
        return result;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cashOnDeliveryIsPlacedAndAnUnpaidOrderAsksToPayAgain() throws Exception {
        String user = ShopTestSupport.signIn(server, "pay@example.com");
        server.server().shop().addToCart(user, "osmo-action-4", 1);
        // Cash on delivery needs no payment step, so the order reads as placed as soon as it is
        // made.
        JsonObject onDelivery = server.server().shop().placeOrder(user, "US", null, "cash_on_delivery");
        Activity placed = openResult(onDelivery);
        assertEquals("Order placed", text(placed, R.id.txt_pay_result));
        assertEquals(onDelivery.get("number").getAsString(), text(placed, R.id.txt_order));
        assertEquals("View order", text(placed, R.id.tvBtn1));

        server.server().shop().addToCart(user, "osmo-pocket-3", 1);
        // This wxpay order is never paid, so it still counts as unpaid when the result opens.
        JsonObject unpaid = server.server().shop().placeOrder(user, "US", null, "wxpay");
        Activity pending = openResult(unpaid);
        assertEquals("Payment not completed", text(pending, R.id.txt_pay_result));
        assertEquals("Pay again", text(pending, R.id.tvBtn1));
    }
}
