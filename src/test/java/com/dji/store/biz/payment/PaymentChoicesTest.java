/*
 * Covers the checkout's other payment paths and the billing address picker. Each test opens a
 * checkout for a fresh order, starts the next screen from the intent the checkout recorded, builds
 * that screen by hand, and, where a screen returns a result, passes the result back to its caller.
 * The bank and saved-card tests then read the transactions posted to the server. The address and
 * info-page tests stay on the card form. The PayPal test checks the browser intent the checkout
 * starts.
 */
package com.dji.store.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.payment.models.PayViewModel;
import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.List;

import standin.server.PaymentApi;

/** The other ways to pay from the payment page: a bank, a saved card, PayPal; and the billing address picker. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChoicesTest {

    /**
     * A fresh payment server per test, shared by every screen the test opens.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void setUp() throws Exception {
        // Installed for every test, since the saved-card test posts encrypted cards through the
        // form.
        PaymentPages.encryptionKeys();
    }

    /**
     * Without measure and layout a RecyclerView binds no rows, and the view holder lookup would
     * return null; the 1080×1920 area gives the rows room to be bound.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    @Config(qualifiers = "nl-rNL")
    public void choosingABankPostsItsCode() throws Exception {
        ForeignNativePayActivity checkout = PaymentPages.openCheckout(PaymentPages.order(server, "NL"));
        checkout.findViewById(R.id.pay_bank).performClick();
        Intent intent = Shadows.shadowOf(checkout).getNextStartedActivity();
        // The bank list is started from the checkout's recorded intent, since nothing runs it
        // automatically.
        ChoseBankActivity banks = Robolectric.buildActivity(ChoseBankActivity.class, intent).setup().get();

        RecyclerView list = banks.findViewById(R.id.rv_chose_bank);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the second of the three banks, the one whose code is posted below.
        click(list, 1);
        banks.findViewById(R.id.btn_submit_bank).performClick();
        // The bank list closes once its transaction has been posted, so the transaction is read
        // after that.
        StoreServerRule.await(banks::isFinishing);

        List<PaymentApi.Transaction> sent = server.server().payments().transactions();
        assertEquals(1, sent.size());
        assertEquals("ING", sent.get(0).fields.get("payment_worldpay_apm_shopper_bank_code"));
        assertEquals("pm_bank", sent.get(0).fields.get("payment_id"));
        // The next intent from the checkout is the web payment page, addressed by the new
        // transaction's id.
        Intent web = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertTrue(web.getStringExtra("webUrl").endsWith(sent.get(0).id));
    }

    @Test
    public void savedCardListReturnsThePickedCard() throws Exception {
        // A first payment keeps the card for future purchases.
        ForeignNativePayActivity first = PaymentPages.openCheckout(PaymentPages.order(server, "US"));
        // Ticking "save for future" before submitting keeps the card on the server under the
        // shopper's token.
        AddNewCardActivity form = PaymentPages.openNewCard(first);
        form.findViewById(R.id.save_for_future).performClick();
        // The first saved card ends in 4444 and the second in 1111; the order matters for the
        // picks below.
        PaymentPages.submitCard(form, "5555555555554444", "12/" + (Calendar.getInstance().get(Calendar.YEAR) + 1), "123", "Ada Lovelace");
        StoreServerRule.await(form::isFinishing);
        form = PaymentPages.openNewCard(first);
        form.findViewById(R.id.save_for_future).performClick();
        PaymentPages.submitCard(form, "4111111111111111", "12/" + (Calendar.getInstance().get(Calendar.YEAR) + 1), "123", "Ada Lovelace");
        StoreServerRule.await(form::isFinishing);
        // Both saved card payments are stored as cards for the token the order helper signs in
        // with.
        assertEquals(2, server.server().payments().cards(PaymentPages.TOKEN).size());

        // The next checkout offers the saved cards; the list returns the one picked.
        ForeignNativePayActivity checkout = PaymentPages.openCheckout(PaymentPages.order(server, "US"));
        TextView saved = checkout.findViewById(R.id.saved_card);
        // The checkout first offers the card saved first, ending in 4444.
        assertTrue(saved.getText().toString().contains("**** 4444"));
        saved.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(checkout).getNextStartedActivityForResult();
        CardManageActivity list = Robolectric.buildActivity(CardManageActivity.class, started.intent).setup().get();
        // Adapter position 2 picks the second card: the result below marks the card at index 1, so
        // list positions run one ahead of card indexes.
        click(list.findViewById(R.id.rv_card), 2);
        ShadowActivity shadow = Shadows.shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<PayViewModel> cards = (List<PayViewModel>) shadow.getResultIntent().getSerializableExtra("card_mannge_info");
        assertEquals(2, cards.size());
        assertTrue(cards.get(1).isSelected());

        // The result has to be handed back to the checkout by hand for it to show the picked card.
        Shadows.shadowOf(checkout).receiveResult(started.intent, Activity.RESULT_OK, shadow.getResultIntent());
        assertTrue(saved.getText().toString().contains("**** 1111"));
        checkout.findViewById(R.id.pay_saved_card).performClick();
        // The two card payments above left two transactions, so the saved-card payment is the
        // third, at index 2.
        StoreServerRule.await(() -> server.server().payments().transactions().size() == 3);
        // The second saved card pays under the id "pm_saved_2".
        assertEquals("pm_saved_2", server.server().payments().transactions().get(2).fields.get("payment_id"));
    }

    @Test
    public void billingAddressPickerReturnsThePickedAddress() throws Exception {
        ForeignNativePayActivity checkout = PaymentPages.openCheckout(PaymentPages.order(server, "US"));
        AddNewCardActivity form = PaymentPages.openNewCard(checkout);
        // The same-address row is clicked before the address row that opens the picker.
        form.findViewById(R.id.same_address_layout).performClick();
        form.findViewById(R.id.layout_address).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // The form opens the picker with request code 33, the code it expects the result under.
        assertEquals(33, started.requestCode);
        AddressSelectActivity picker = Robolectric.buildActivity(AddressSelectActivity.class, started.intent).setup().get();
        // Position 0 is the one address the order helper saved.
        click(picker.findViewById(R.id.addredd_recycler_view), 0);
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        Shadows.shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadow.getResultIntent());
        // The form fills its billing fields from the returned address, the helper's first name,
        // street and city.
        assertEquals("Ada", form.firstNameEdit.getText().toString());
        assertEquals("1 Main St", form.address1Edit.getText().toString());
        assertEquals("Springfield", form.cityEdit.getText().toString());
    }

    @Test
    public void payPalOpensInTheBrowser() throws Exception {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        // A browser package is installed for the checkout to find when it opens PayPal.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
        ForeignNativePayActivity checkout = PaymentPages.openCheckout(PaymentPages.order(server, "US"));
        checkout.findViewById(R.id.pay_paypal).performClick();
        // The PayPal transaction is posted before anything opens, so the test waits for it first.
        StoreServerRule.await(() -> !server.server().payments().transactions().isEmpty());
        PaymentApi.Transaction t = server.server().payments().transactions().get(0);
        assertEquals("paypal", t.gateway);
        // The browser is started only after the server answers, hence a second wait.
        StoreServerRule.await(() -> Shadows.shadowOf(checkout).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult browser = Shadows.shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, browser.intent.getAction());
        // The browser opens the gateway page for this transaction's id on the test server.
        assertEquals(Uri.parse(server.server().baseUrl() + "stand-in/gateway/paypal/" + t.id), browser.intent.getData());
        // The checkout starts the browser with request code 6, for the result it expects.
        assertEquals(6, browser.requestCode);
    }

    @Test
    public void saveTipsOpenTheInfoPage() throws Exception {
        AddNewCardActivity form = PaymentPages.openNewCard(PaymentPages.openCheckout(PaymentPages.order(server, "US")));
        form.findViewById(R.id.tipsFuturePurchase).performClick();
        Intent intent = Shadows.shadowOf(form).getNextStartedActivity();
        // The tips link opens the info page by class, checked here before that page is built.
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity tips = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The header's left button closes the info page.
        tips.findViewById(R.id.header_left).performClick();
        assertTrue(tips.isFinishing());
    }
}
