/*
 * Robolectric tests for the order pay screen, each run against the local store server that
 * StoreServerRule provides. A test signs in a new account, sets a CN price for a product and
 * places an order for it on that server. It then opens OrderPayActivity by its ARouter route,
 * using an OrderIntentModel built from the order JSON (openPay). Next it taps a pay method row and
 * the submit label (payWith), then follows the activity the pay screen starts (result). Each test
 * checks both the screen it ends on and the status field of the order object the server returned.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.biz.purchase.pay.activity.OrderPayActivity;
import com.dji.store.biz.purchase.pay.activity.OrderPayResultActivity;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfigUtils;
import unnamed.WeChatPayHandler;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own
     * StoreServerRule and server state.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /** Opens the pay screen by its route for an order placed to an address in China, with its pay methods shown. */
    private OrderPayActivity openPay(JsonObject order) throws Exception {
        // The order JSON must carry uuid, number and total_cents, or the get(...) calls here fail
        // with a null pointer before any screen opens.
        OrderIntentModel intent = new OrderIntentModel();
        intent.setUuid(order.get("uuid").getAsString());
        intent.setOrderNum(order.get("number").getAsString());
        intent.setTotal_cents(order.get("total_cents").getAsInt());
        AddressModel address = new AddressModel();
        address.setCountry("cn");
        address.setState("Guangdong");
        address.setCity("Shenzhen");
        address.setDistrict("Nanshan");
        intent.setShipping_address(address);
        // A started UnityActivity is the navigation context, and the route's intent is recorded on
        // its shadow, where ShopTestSupport.follow picks it up and starts it.
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/OrderPayActivity").withSerializable("orderData", intent).navigation(start);
        OrderPayActivity pay = (OrderPayActivity) ShopTestSupport.follow(start);
        // Loading the pay methods is asynchronous, and callers read payModels right away, for
        // example the check for 3 methods.
        StoreServerRule.await(() -> pay.payModels != null);
        return pay;
    }

    /** Picks a pay method by its row and confirms; answers the screen opened after it. */
    private Activity payWith(OrderPayActivity pay, String gateway) throws Exception {
        RecyclerView list = pay.findViewById(R.id.recycler_list);
        // Measuring and laying out the list makes the RecyclerView bind its rows; without this,
        // findViewHolderForAdapterPosition finds no holder for a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Every row whose value equals the gateway is clicked; if none matches, no row is clicked
        // before submit.
        for (int i = 0; i < pay.payModels.size(); i++) {
            if (pay.payModels.get(i).getValue().equals(gateway)) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layout_pay_method).performClick();
            }
        }
        pay.submitButton.labelView.performClick();
        // Returns the same pay activity, so callers cast it back and pass it on to result().
        return pay;
    }

    private Activity result(OrderPayActivity pay) throws Exception {
        // Waits until the pay screen has started another activity, then opens it and waits for its
        // order number text to fill.
        StoreServerRule.await(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity result = ShopTestSupport.follow(pay);
        StoreServerRule.await(() -> ((TextView) result.findViewById(R.id.txt_order)).getText().length() > 0);
        return result;
    }

    private JsonObject placeOrder(String user, String slug) {
        // The default price is 199900 cents, i.e. 1999.00.
        return placeOrder(user, slug, 199900);
    }

    private JsonObject placeOrder(String user, String slug, long priceCents) {
        // The CN price is set before the product goes into the cart, and the order is always
        // placed for CN with the alipay gateway, which the limit test later checks is left
        // unchanged.
        server.server().state().setPrice(slug, "CN", priceCents, priceCents);
        server.server().shop().addToCart(user, slug, 1);
        return server.server().shop().placeOrder(user, "CN", null, "alipay");
    }

    private String status(JsonObject order) {
        return order.get("status").getAsString();
    }

    @Test
    public void cashOnDeliveryReachesTheResultPageAsPlaced() throws Exception {
        String user = ShopTestSupport.signIn(server, "cod@example.com");
        JsonObject order = placeOrder(user, "osmo-action-4");
        OrderPayActivity pay = openPay(order);
        // Three pay methods are offered for this order, and cash on delivery completes at once
        // with the order status cash_on_delivery.
        assertEquals(3, pay.payModels.size());
        Activity result = result((OrderPayActivity) payWith(pay, "cash_on_delivery"));
        assertEquals(OrderPayResultActivity.class, result.getClass());
        assertEquals("Order placed", ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString());
        assertEquals("cash_on_delivery", status(order));
    }

    @Test
    public void cancelledAlipayAndWechatPaymentsLeaveTheOrderUnpaid() throws Exception {
        String user = ShopTestSupport.signIn(server, "cancel@example.com");
        JsonObject alipay = placeOrder(user, "osmo-action-4");
        // Alipay is never confirmed by any provider here, so the result reads "Payment not
        // completed" and the order stays payment_pending.
        Activity result = result((OrderPayActivity) payWith(openPay(alipay), "alipay"));
        assertEquals("Payment not completed", ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString());
        assertEquals("payment_pending", status(alipay));

        JsonObject wechat = placeOrder(user, "osmo-pocket-3");
        OrderPayActivity pay = (OrderPayActivity) payWith(openPay(wechat), "wxpay");
        // pay.order is non-null only once the screen has set up the WeChat payment; answering
        // before that point would reach a screen that is not waiting.
        StoreServerRule.await(() -> pay.order != null);
        // Delivers a user-cancel answer through the WeChat handler singleton, as the SDK would
        // after the user backs out.
        WeChatPayHandler.INSTANCE.onPayResp(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        result = result(pay);
        assertEquals("Payment not completed", ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString());
        assertEquals("payment_pending", status(wechat));
    }

    /** With the config's payment_center_enabled, Alipay pays the payment order checkPayment gave (its order.uuid). */
    @Test
    public void withThePaymentCenterAlipayPaysItsPaymentOrder() throws Exception {
        // The config flag lives outside this test, so the finally block turns it off again for the
        // tests that follow.
        ConfigUtils.applyConfig("{\"payment_center_enabled\":true}", new ConfigUtils.ConfigCallback() { });
        try {
            String user = ShopTestSupport.signIn(server, "center@example.com");
            OrderPayActivity pay = openPay(placeOrder(user, "osmo-action-4"));
            // The payment center order uuid has to arrive before paying, because the Alipay
            // transaction is checked against it.
            StoreServerRule.await(() -> pay.paymentCenterOrderUuid != null);
            Activity result = result((OrderPayActivity) payWith(pay, "alipay"));
            assertEquals("Payment not completed", ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString());
            // The first transaction the server recorded names the payment center order as its
            // paymentOrder.
            assertEquals(pay.paymentCenterOrderUuid, server.server().payments().transactions().get(0).paymentOrder);
        } finally {
            ConfigUtils.applyConfig("{\"payment_center_enabled\":false}", new ConfigUtils.ConfigCallback() { });
        }
    }

    @Test
    public void leavingThePayScreenCancelsTheUnpaidOrder() throws Exception {
        String user = ShopTestSupport.signIn(server, "leave@example.com");
        JsonObject order = placeOrder(user, "osmo-action-4");
        OrderPayActivity pay = openPay(order);
        // Back press on an unpaid order asks first; its positive button, "Give up", cancels the
        // order on the server and finishes the screen.
        pay.onBackPressed();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Give up", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling goes through the server asynchronously, so the status is polled rather than
        // read once.
        StoreServerRule.await(() -> status(order).equals("canceled"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWechatPaymentTheProviderConfirmsMakesTheOrderPaid() throws Exception {
        String user = ShopTestSupport.signIn(server, "paid@example.com");
        JsonObject order = placeOrder(user, "osmo-action-4");
        OrderPayActivity pay = (OrderPayActivity) payWith(openPay(order), "wxpay");
        StoreServerRule.await(() -> pay.order != null);
        // The provider's confirmation is recorded on the server before the ERR_OK answer is
        // delivered, and the result then reads "Order placed" with the status paid.
        server.server().shop().providerPaid(order.get("uuid").getAsString());
        WeChatPayHandler.INSTANCE.onPayResp(BaseResp.ErrCode.ERR_OK, null);
        Activity result = result(pay);
        assertEquals("Order placed", ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString());
        assertEquals("paid", status(order));
    }

    @Test
    public void cashOnDeliveryIsRefusedAboveItsLimit() throws Exception {
        String user = ShopTestSupport.signIn(server, "limit@example.com");
        // 2500000 cents is 25000.00, which is above the cash on delivery limit: the screen shows a
        // refusal dialog, starts no activity and leaves the order's gateway as alipay.
        JsonObject order = placeOrder(user, "osmo-action-4", 2500000);
        OrderPayActivity pay = (OrderPayActivity) payWith(openPay(order), "cash_on_delivery");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("This payment method can't be used for this order",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity());
        assertEquals("alipay", order.getAsJsonObject("gateway").get("value").getAsString());
    }
}
