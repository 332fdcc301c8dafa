/*
 * Calls the payment service that ARouter hands out and the React Native pay module, against the
 * test payment server. Each call reports through a callback or promise on another thread, so the
 * tests store the answer in an array and wait until it is set. The Alipay test chains two calls:
 * checkPayment creates the payment order, and the uuid from its answer is passed to pay. An
 * unknown order makes pay fail with a fixed message.
 */
package com.dji.store.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.PaymentService;
import com.dji.store.host.StoreServerRule;

import com.dji.store.modules.PayModule;
import com.dji.store.modules.StorePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import unnamed.PayCallback;
import unnamed.PaymentResultCallback;

/** The payment service the purchase pages are handed by ARouter: Alipay's order info and the prepay order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentServiceImplTest {

    /**
     * A fresh payment server per test.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Shared with the callbacks, which can't assign local variables: index 0 holds the result or
     * "failed: " and the message, index 1 the request id pay reports.
     */
    private final String[] outcome = new String[2];

    @Test
    public void payForAnUnknownOrderFails() throws Exception {
        // ARouter returns the service by interface, as the purchase pages obtain it.
        ARouter.getInstance().navigation(PaymentService.class).pay("no-such-order", new PayCallback() {
            @Override
            public void onSuccess(String orderInfo, String requestId) {
                outcome[0] = orderInfo;
            }

            @Override
            public void onFailure(String message) {
                outcome[0] = "failed: " + message;
            }
        });
        StoreServerRule.await(() -> outcome[0] != null);
        // The server knows no such order, and pay reports only a general message.
        assertEquals("failed: unexpected error", outcome[0]);
    }

    /** As the China pay screen does with the payment center: the payment order's uuid (order.uuid) is the one pay takes. */
    @Test
    public void checkPaymentAnswersThePaymentOrderWhoseUuidPayTakesForAlipay() throws Exception {
        // Registers "order-1" on the server.
        PaymentPages.order(server, "US");
        PaymentService service = ARouter.getInstance().navigation(PaymentService.class);
        service.checkPayment("order-1", new PaymentResultCallback() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(String message) {
                outcome[0] = "failed: " + message;
            }
        });
        StoreServerRule.await(() -> outcome[0] != null);
        JSONObject order = new JSONObject(outcome[0]);
        assertEquals("DJI-1001", order.getString("order_number"));
        // checkPayment answers by creating the payment order, shown by the POST in the server's
        // request log.
        assertTrue(server.server().requests().contains("POST /v3/orders"));

        // Cleared so the next wait is for pay's own callback and not the earlier answer.
        outcome[0] = null;
        // The uuid comes from the nested "order" object in checkPayment's answer, not from the id
        // passed in.
        service.pay(order.getJSONObject("order").getString("uuid"), new PayCallback() {
            @Override
            public void onSuccess(String orderInfo, String requestId) {
                outcome[0] = orderInfo;
                outcome[1] = requestId;
            }

            @Override
            public void onFailure(String message) {
                outcome[0] = "failed: " + message;
            }
        });
        StoreServerRule.await(() -> outcome[0] != null);
        // The order info carries the request id pay reported as out_trade_no, and the amount of
        // 129900 cents as "$1,299.00".
        assertEquals("out_trade_no=" + outcome[1] + "&total_amount=$1,299.00", outcome[0]);
    }

    @Test
    public void rnCreateOrderWithStoreIdResolvesThePaymentOrder() throws Exception {
        PaymentPages.order(server, "US");
        PayModule pay = null;
        // Builds the package's native modules on the test application and keeps the PayModule
        // among them.
        for (NativeModule module : new StorePackage().createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
            if (module instanceof PayModule) {
                pay = (PayModule) module;
            }
        }
        final Object[] answer = new Object[1];
        // The resolve handler stores the first argument, the result map; the reject handler stores
        // the whole argument array.
        pay.createOrderWithStoreId("order-1", new PromiseImpl(args -> answer[0] = args[0], args -> answer[0] = args));
        StoreServerRule.await(() -> answer[0] != null);
        HashMap<String, Object> result = ((ReadableMap) answer[0]).toHashMap();
        // The result map carries a success flag next to the order's JSON text in "data".
        assertEquals(true, result.get(PayModule.NATIVE_PAY_SUCCESS));
        assertEquals("DJI-1001", new JSONObject((String) result.get("data")).getString("order_number"));
    }
}
