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
        address.addProperty("city", "Springfield");
        address.addProperty("zip_code", "12345");
        server.server().payments().addAddress(TOKEN, address);
        server.server().payments().addOrder("order-1", "DJI-1001", "$1,299.00", country);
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

    /** Opens the overseas checkout as the checkout does (orderData, orderFrom 1) and waits for its pay methods. */
    static ForeignNativePayActivity openCheckout(OrderIntentModel order) throws Exception {
        Intent intent = route(from -> ARouter.getInstance().build("/payment/ForeignNativePayActivity")
                .withSerializable("orderData", order).withInt("orderFrom", 1).navigation(from));
        ForeignNativePayActivity activity = Robolectric.buildActivity(ForeignNativePayActivity.class, intent).setup().get();
        StoreServerRule.await(() -> activity.findViewById(R.id.payment_methods) != null || activity.isFinishing());
        return activity;
    }
}
