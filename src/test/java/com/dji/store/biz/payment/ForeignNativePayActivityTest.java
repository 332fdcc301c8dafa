/*
 * Opens the overseas checkout and checks what it shows and loads. The first test uses the shared
 * order and reads the page's labels and the addresses the checkout stores in the BankManager
 * singleton. The second resolves the payment fragment route and checks its arguments. The third
 * signs in a real account and shows that the address book then comes from that account's saved
 * addresses.
 */
package com.dji.store.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dji.store.basic.ladder.model.OrderIntentModel;

import unnamed.BankManager;

/** The overseas checkout: the order from checkout opens the payment page with the account's addresses. */
@RunWith(RobolectricTestRunner.class)
public class ForeignNativePayActivityTest {

    /**
     * A fresh payment server per test.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void overseasOrderOpensThePaymentPageWithTheAccountsAddresses() throws Exception {
        ForeignNativePayActivity activity = PaymentPages.openCheckout(PaymentPages.order(server, "US"));
        assertFalse(activity.isFinishing());
        // The order number is the one the order helper registers on the server.
        assertEquals("DJI-1001", ((TextView) activity.findViewById(R.id.tv_order_number)).getText().toString());
        // The helper's order amount of 129900 in cents is shown as "$1,299.00" for a US order.
        assertEquals("$1,299.00", ((TextView) activity.findViewById(R.id.tv_order_price)).getText().toString());
        // The checkout loads the shopper's addresses into the BankManager singleton; the helper
        // saved exactly one.
        assertEquals(1, BankManager.getInstance().getAddresses().size());
        assertEquals("Springfield", BankManager.getInstance().getAddresses().get(0).getCity());
        assertTrue(activity.findViewById(R.id.pay_new_card) != null);
        assertTrue(activity.findViewById(R.id.pay_paypal) != null);
    }

    @Test
    public void paymentFragmentRouteHandsTheFragmentItsArguments() {
        // Navigating a fragment route without a context returns the fragment itself, with the
        // route's extras as its arguments.
        Object fragment = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/payment/PaymentFragment")
                .withString("body", "{}").withInt("app_envir", 2).navigation();
        assertTrue(fragment instanceof unnamed.PaymentFragment);
        assertEquals("{}", ((unnamed.PaymentFragment) fragment).getArguments().getString("body"));
        assertEquals(2, ((unnamed.PaymentFragment) fragment).getArguments().getInt("app_envir"));
    }

    @Test
    public void signedInAccountsSavedAddressesAreItsAddressBook() throws Exception {
        // This test signs in through the account screens rather than the order helper, so the
        // address comes from the shop's address book.
        server.server().accounts().addAccount("ada@example.com", "Flying2024");
        String user = com.dji.store.biz.plus.MeScreens.signIn(server, "ada@example.com", "Flying2024");
        server.server().shop().addAddress(user, java.util.Map.of("first_name", "Ada", "phone", "5550100",
                "country", "US", "state", "NY", "city", "Albany", "address", "2 State St", "zip_code", "12207"));
        server.server().payments().addOrder("order-2", "DJI-1002", 51900, "US");
        OrderIntentModel order = new OrderIntentModel();
        order.setUuid("order-2");
        order.setOrderNum("DJI-1002");
        // The order model carries only the uuid and order number; the checkout fetches the rest
        // from the server.
        PaymentPages.openCheckout(order);
        assertEquals(1, BankManager.getInstance().getAddresses().size());
        assertEquals("Albany", BankManager.getInstance().getAddresses().get(0).getCity());
    }
}
