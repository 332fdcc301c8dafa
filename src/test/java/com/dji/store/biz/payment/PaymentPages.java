package com.dji.store.biz.payment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.model.OrderIntentModel;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import unnamed.UserManager;

/** What the payment tests share: a signed-in shopper, an order and the pages opened by route. */
final class PaymentPages {
    static final String TOKEN = "token-ada";

    private PaymentPages() {
    }

    /** Signs the shopper in, with one saved address, and places an order awaiting payment. */
    static OrderIntentModel order(StoreServerRule server, String country) {
        DjiUserModel user = new DjiUserModel();
        user.setToken(TOKEN);
        UserManager.getInstance().setUser(user);
        JsonObject address = new JsonObject();
        address.addProperty("first_name", "Ada");
        address.addProperty("last_name", "Lovelace");
        address.addProperty("phone", "5550100");
        address.addProperty("country", "us");
        address.addProperty("address", "1 Main St");
        address.addProperty("state", "IL");
        address.addProperty("city", "Springfield");
        address.addProperty("zip_code", "12345");
        server.server().payments().addAddress(TOKEN, address);
        server.server().payments().addOrder("order-1", "DJI-1001", 129900, country);
        OrderIntentModel order = new OrderIntentModel();
        order.setUuid("order-1");
        order.setOrderNum("DJI-1001");
        return order;
    }

    /** The intent a route opens from a plain screen, as the app's navigator starts it. */
    static Intent route(ARouterCall call) {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        call.navigate(from);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    interface ARouterCall {
        void navigate(Activity from);
    }

    /**
     * The web payment page's route (the purchase module's) where this build has none: the test
     * plays it with a plain screen, so the intent the checkout starts for it can be read.
     */
    static void webPaymentRoute() {
        try {
            com.alibaba.android.arouter.core.LogisticsCenter.completion(
                    ARouter.getInstance().build("/purchase/PayResultWebActivity"));
        } catch (com.alibaba.android.arouter.exception.NoRouteFoundException e) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/purchase/PayResultWebActivity",
                    com.alibaba.android.arouter.facade.model.RouteMeta.build(
                            com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, UnityActivity.class,
                            "/purchase/payresultwebactivity", "purchase", null, -1, Integer.MIN_VALUE)));
        }
    }

    /** Opens the overseas checkout as the checkout does (orderData, orderFrom 1) and waits for its pay methods. */
    static ForeignNativePayActivity openCheckout(OrderIntentModel order) throws Exception {
        webPaymentRoute();
        Intent intent = route(from -> ARouter.getInstance().build("/payment/ForeignNativePayActivity")
                .withSerializable("orderData", order).withInt("orderFrom", 1).navigation(from));
        ForeignNativePayActivity activity = Robolectric.buildActivity(ForeignNativePayActivity.class, intent).setup().get();
        StoreServerRule.await(() -> activity.findViewById(R.id.payment_methods) != null || activity.isFinishing());
        return activity;
    }

    /** Gives each gateway's client-side encryption a public key (a fresh RSA pair). */
    static void encryptionKeys() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.interfaces.RSAPublicKey key = (java.security.interfaces.RSAPublicKey) generator.generateKeyPair().getPublic();
        String exponent = key.getPublicExponent().toString(16);
        String modulus = key.getModulus().toString(16);
        System.setProperty("worldpay.cse.public.key", exponent + "#" + modulus);
        System.setProperty("adyen.cse.public.key", exponent + "|" + modulus);
    }

    /** The card form, opened from the payment page's "new card" method. */
    static AddNewCardActivity openNewCard(ForeignNativePayActivity checkout) {
        checkout.findViewById(R.id.pay_new_card).performClick();
        Intent intent = Shadows.shadowOf(checkout).getNextStartedActivity();
        return Robolectric.buildActivity(AddNewCardActivity.class, intent).setup().get();
    }

    /** Types a card on the form and submits it. */
    static void submitCard(AddNewCardActivity form, String number, String expiry, String cvc, String holder) {
        form.cardNumberEdit.setText(number);
        form.expirationDateEdit.setText(expiry);
        form.cvvEdit.setText(cvc);
        form.nameOnCardEdit.setText(holder);
        form.findViewById(R.id.btn_submit_pay).performClick();
    }
}
