/*
 * Robolectric tests of the checkout screen, OrderCreateV2Activity, run against the local store
 * server. checkout puts one item in the user's server cart and the same item in the
 * CheckoutManager singleton, then opens checkout by its route. answer plays the part of the
 * address, coupon and other screens checkout starts, delivering their results to it directly. The
 * tests follow the displayed total through coupons, shipping choice and store credit, place an
 * order and open its pay page, and, under zh-rCN, bind a phone on the web bind page before
 * ordering. Totals are compared as displayed text, such as "USD 519.00".
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.CouponEntity;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.basic.ladder.model.ProductEntity;
import com.dji.store.biz.payment.ForeignNativePayActivity;
import com.dji.store.biz.purchase.activity.WebActivity;
import com.dji.store.biz.purchase.address.activity.AddressListActivity;
import com.dji.store.biz.purchase.order.activity.OrderCouponActivity;
import com.dji.store.biz.purchase.order.activity.OrderCreateV2Activity;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.CheckoutManager;

@RunWith(RobolectricTestRunner.class)
public class OrderCreateTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /** The checkout of a cart item (selected on the server), opened by its route as the cart does. */
    private OrderCreateV2Activity checkout(String user, String slug, int variantId) {
        server.server().shop().addToCart(user, slug, 1);
        List<ProductEntity> products = new ArrayList<>();
        ProductEntity product = new ProductEntity();
        product.setId(String.valueOf(variantId));
        product.setVaraint_id(String.valueOf(variantId));
        product.setSlug(slug);
        product.setTitle(slug);
        product.setQuantity(1);
        products.add(product);
        // One number fills both the id and the variant id, and the slug doubles as the title.
        // CheckoutManager is static state, so it must hold the products before the route opens.
        CheckoutManager.getInstance().setProducts(products);
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/OrderCreateV2Activity").navigation(start);
        return (OrderCreateV2Activity) ShopTestSupport.follow(start);
    }

    private static void awaitTotal(Activity order, String total) throws InterruptedException {
        // Waits until the total text matches exactly, including the currency prefix and the two
        // decimals.
        StoreServerRule.await(() -> total.equals(((TextView) order.findViewById(R.id.txt_total)).getText().toString()));
    }

    /** Answers a screen the page started for a result (the next one started) with data. */
    private static void answer(Activity page, Class<?> expected, Intent data) {
        // Reads the plain started-activity queue and checks that the expected screen was the one
        // started, then returns RESULT_OK with the given data.
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Shadows.shadowOf(page).receiveResult(started, Activity.RESULT_OK, data);
    }

    private static void pickAddress(OrderCreateV2Activity order) {
        AddressModel address = new AddressModel();
        address.setFirst_name("Jane");
        address.setLast_name("Doe");
        address.setPhone("5550100");
        address.setCountry("us");
        address.setCity("Austin");
        address.setAddress("1 Main St");
        // Clicking the address row starts the address list; the answer hands checkout a US address
        // without that screen ever being built.
        order.findViewById(R.id.layout_shipping_address).performClick();
        answer(order, AddressListActivity.class, new Intent().putExtra("addressData", address));
    }

    @Test
    public void pickingACouponChangesTheTotal() throws Exception {
        String user = ShopTestSupport.signIn(server, "checkout-coupon@example.com");
        long now = System.currentTimeMillis() / 1000;
        server.server().shop().giveCoupon(user, "TEN", "10% off", "percent", 10, now - 60, now + 86400, false);
        OrderCreateV2Activity order = checkout(user, "osmo-pocket-3", 3);
        // 519.00 before any coupon; the coupon exists on the server but is not applied yet.
        awaitTotal(order, "USD 519.00");

        CouponEntity coupon = new CouponEntity();
        coupon.setCode("TEN");
        // The entity carries 5190 cents, 10% of 519.00, which the coupon line shows as "- USD
        // 51.90".
        coupon.setDiscount_cents(5190);
        order.findViewById(R.id.llCouponLayout).performClick();
        answer(order, OrderCouponActivity.class, new Intent().putExtra("orderCoupon", coupon));
        // 519.00 less 10%, shipping free from 99.00
        awaitTotal(order, "USD 467.10");
        assertEquals("- USD 51.90", ((TextView) order.findViewById(R.id.txt_coupon_price)).getText().toString());
    }

    @Test
    public void placingAnOrderKeepsItOnTheServerAndOpensThePayPage() throws Exception {
        String user = ShopTestSupport.signIn(server, "checkout-place@example.com");
        OrderCreateV2Activity order = checkout(user, "mini-4-pro", 1);
        pickAddress(order);
        // 759.00 is the single item's price, with no coupon or credit applied.
        awaitTotal(order, "USD 759.00");

        order.findViewById(R.id.tvSubmit).performClick();
        // The order is placed asynchronously, so the wait is for the next started activity to
        // appear.
        StoreServerRule.await(() -> Shadows.shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(ForeignNativePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries the order model, whose uuid finds the order kept on the server.
        // That order is pending payment, its 75900 cents match the shown total, and the cart is
        // now empty.
        OrderIntentModel placed = (OrderIntentModel) pay.getSerializableExtra("orderData");
        JsonObject kept = server.server().shop().order(user, placed.getUuid());
        assertEquals("payment_pending", kept.get("status").getAsString());
        assertEquals(75900, kept.get("total_cents").getAsInt());
        assertTrue(server.server().shop().cart(user).isEmpty());
        assertTrue(order.isFinishing());

        // the pay page finds that order and lists its pay methods
        ForeignNativePayActivity page = Robolectric.buildActivity(ForeignNativePayActivity.class, pay).setup().get();
        StoreServerRule.await(() -> page.findViewById(R.id.payment_methods) != null || page.isFinishing());
        assertEquals(kept.get("number").getAsString(), ((TextView) page.findViewById(R.id.tv_order_number)).getText().toString());
        // The pay page shows the same 759.00 as "$759.00", not with the "USD" prefix used at
        // checkout.
        assertEquals("$759.00", ((TextView) page.findViewById(R.id.tv_order_price)).getText().toString());
        assertTrue(page.findViewById(R.id.pay_new_card) != null && page.findViewById(R.id.pay_paypal) != null);
    }

    /** Mainland, an account without a phone: the banner, then binding on the bind page before the order. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void aMainlandAccountWithoutAPhoneBindsOneBeforeTheOrder() throws Exception {
        String user = ShopTestSupport.signIn(server, "checkout-bind@example.com");
        OrderCreateV2Activity order = checkout(user, "mini-4-pro", 1);
        // The bind banner shows once checkout finds the account has no phone; the address is
        // picked after it.
        StoreServerRule.await(() -> order.bindPhoneAlertLayout.getVisibility() == View.VISIBLE);
        pickAddress(order);

        order.findViewById(R.id.tvSubmit).performClick();
        // asked to bind a phone (not the waiting dialog, which is an alert dialog too)
        StoreServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && order.getString(R.string.order_require_bind_phone_title)
                .equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Confirming this dialog starts the bind page for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the bind page, in the plain web screen (the address book, started before, is the older one)
        StoreServerRule.await(() -> Shadows.shadowOf(order).peekNextStartedActivityForResult() != null && WebActivity.class.getName()
                .equals(Shadows.shadowOf(order).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult bind = Shadows.shadowOf(order).getNextStartedActivityForResult();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, bind.intent).setup().get();

        // the page's form sent with a phone binds it and leads back to the app
        HttpURLConnection form = (HttpURLConnection) new URL(Shadows.shadowOf(page.webView).getLastLoadedUrl()).openConnection();
        // Redirects stay off so the reply's Location header can be read and handed to the page's
        // WebViewClient as the next URL, which finishes the page.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write("phone=13800138000".getBytes(StandardCharsets.UTF_8));
        Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, form.getHeaderField("Location"));
        assertTrue(page.isFinishing());
        // The phone is now on the server account.
        assertEquals("13800138000", server.server().accounts().accountById(user).phone);

        // Returning the page's result to checkout is what clears bindPhonePending and hides the
        // banner.
        Shadows.shadowOf(order).receiveResult(bind.intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        assertEquals(7, bind.requestCode);
        // the credit, asked again, no longer asks for a phone
        StoreServerRule.await(() -> !order.bindPhonePending);
        assertEquals(View.GONE, order.bindPhoneAlertLayout.getVisibility());
    }

    /** Express shipping is never free; a fixed coupon that takes the order under 99.00 adds standard shipping; credit pays part. */
    @Test
    public void shippingCouponAndCreditMakeTheTotal() throws Exception {
        String user = ShopTestSupport.signIn(server, "checkout-rules@example.com");
        long now = System.currentTimeMillis() / 1000;
        // A 250.00 fixed coupon and 2000 cents (20.00) of credit are in place on the server before
        // checkout opens.
        server.server().shop().giveCoupon(user, "BIG", "250 off", "fixed", 25000, now - 60, now + 86400, false);
        server.server().shop().giveCredit(user, 2000);
        OrderCreateV2Activity order = checkout(user, "osmo-action-4", 4);
        pickAddress(order);
        awaitTotal(order, "USD 299.00");

        // Waits for two order items and two shipping choices. The second choice, clicked next,
        // adds 30.00 to 299.00 even though the order is over 99.00.
        StoreServerRule.await(() -> order.orderItems.size() == 2 && order.shippingMethodList.getChildCount() == 2);
        order.shippingMethodList.getChildAt(1).performClick();
        awaitTotal(order, "USD 329.00");

        CouponEntity coupon = new CouponEntity();
        // Only the code is set here; the 250.00 drop that the next total expects is not carried on
        // the entity.
        coupon.setCode("BIG");
        order.findViewById(R.id.llCouponLayout).performClick();
        answer(order, OrderCouponActivity.class, new Intent().putExtra("orderCoupon", coupon));
        // 299.00 - 250.00 + 30.00 express
        awaitTotal(order, "USD 79.00");
        // Switched directly through the activity rather than by clicking a row.
        order.selectShippingMethod("standard");
        // 49.00 is under the free-shipping threshold: + 15.00
        awaitTotal(order, "USD 64.00");

        // Clicking the credit row applies the 20.00 credit: 64.00 - 20.00 = 44.00.
        order.findViewById(R.id.llCreditLayout).performClick();
        awaitTotal(order, "USD 44.00");
        assertEquals("- USD 20.00", ((TextView) order.findViewById(R.id.txt_credit_price)).getText().toString());
    }
}
