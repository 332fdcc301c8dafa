/*
 * Drives the new-card form opened from a US checkout and checks what reaches the payment server.
 * The valid-card test submits a card, waits for the form to close, then reads the single posted
 * transaction: its card summary fields, the encrypted card data for both gateways, and the intent
 * the checkout starts for the web payment page. Each refusal test submits one bad field and
 * expects the matching error label, an open form and no transaction. Every test starts from
 * setUp's keys, order, checkout and form.
 */
package com.dji.store.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.List;

import standin.server.PaymentApi;

/**
 * The new-card form: a valid card is encrypted per gateway and posted as a transaction, and the
 * gateway's form reaches the web payment page; a bad card is refused on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNewCardActivityTest {

    /**
     * Gives each test its own payment server, whose recorded transactions and order states the
     * assertions read.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    private ForeignNativePayActivity checkout;
    private AddNewCardActivity form;

    @Before
    public void setUp() throws Exception {
        // The keys must be in place before any card is submitted, because the form encrypts card
        // data with them.
        PaymentPages.encryptionKeys();
        checkout = PaymentPages.openCheckout(PaymentPages.order(server, "US"));
        form = PaymentPages.openNewCard(checkout);
    }

    /**
     * Gives December of next year, for example "12/2031" in 2030, so the expiry is in the future
     * whatever day the test runs.
     */
    private static String nextYear() {
        return "12/" + (Calendar.getInstance().get(Calendar.YEAR) + 1);
    }

    @Test
    public void validCardPostsATransactionAndTheGatewayFormReachesTheWebPaymentPage() throws Exception {
        PaymentPages.submitCard(form, "4111 1111 1111 1111", nextYear(), "123", "Ada Lovelace");
        // Submission is asynchronous, so the transactions are read only once the form has closed
        // itself.
        StoreServerRule.await(form::isFinishing);

        List<PaymentApi.Transaction> sent = server.server().payments().transactions();
        assertEquals(1, sent.size());
        PaymentApi.Transaction t = sent.get(0);
        // The number was typed with spaces, yet the first six and last four digits arrive without
        // them.
        assertEquals("411111", t.fields.get("payment_credit_card_bin"));
        assertEquals("1111", t.fields.get("payment_credit_card_last4"));
        assertEquals("visa", t.fields.get("payment_credit_card_type"));
        // Both gateways' encrypted card data, and no plain number among them.
        assertTrue(t.fields.get("payment_worldpay_cse_data").startsWith("1#"));
        assertTrue(t.fields.containsKey("payment_adyen_encrypted_number"));
        // Checks the spaceless digits, the form the number takes in the summary fields, against
        // every field value.
        assertFalse(t.fields.values().stream().anyMatch(v -> v.contains("4111111111111111")));

        // The checkout hands the gateway's form to the web payment page.
        Intent web = Shadows.shadowOf(checkout).getNextStartedActivity();
        // The page address ends with the id the server gave the transaction, so the checkout uses
        // the server's answer.
        assertTrue(web.getStringExtra("webUrl").endsWith("stand-in/gateway/worldpay/" + t.id));
        assertEquals("POST", web.getStringExtra("webMethod"));
        assertTrue(web.getStringExtra("webParams").contains(t.id));
        // The gateway was not told the money was taken: the order waits for payment.
        assertEquals("payment_pending", server.server().payments().orderStatus("order-1"));
    }

    /**
     * Passing null for the text skips the message check and keeps the others: label shown, form
     * still open, nothing posted.
     */
    private void assertRefused(int wrongTextId, String text) {
        TextView wrong = form.findViewById(wrongTextId);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        if (text != null) {
            assertEquals(text, wrong.getText().toString());
        }
        assertFalse(form.isFinishing());
        assertTrue(server.server().payments().transactions().isEmpty());
    }

    @Test
    public void expiredCardIsRefused() {
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1: in the fifth month of a year Y this types
        // "5/Y", the current month, which the form must treat as expired.
        PaymentPages.submitCard(form, "4111111111111111", (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), "123", "Ada Lovelace");
        assertRefused(R.id.wrong_expired_date, form.getString(R.string.biz_payment_invalid_date_expired));
    }

    @Test
    public void wrongSecurityCodeIsRefused() {
        // American Express takes four digits.
        PaymentPages.submitCard(form, "378282246310005", nextYear(), "123", "Ada Lovelace");
        // The code "123" has three digits, one short.
        assertRefused(R.id.wrong_cvv, form.getString(R.string.biz_payment_cvv_wrong));
    }

    @Test
    public void emptyHolderNameIsRefused() {
        // An empty holder name has no fixed message, so only the label is checked.
        PaymentPages.submitCard(form, "4111111111111111", nextYear(), "123", "");
        assertRefused(R.id.wrong_name_oncard, null);
    }

    @Test
    public void numberFailingTheChecksumIsRefused() {
        // Differs from the valid test number only in its last digit, so the card number checksum
        // fails.
        PaymentPages.submitCard(form, "4111111111111112", nextYear(), "123", "Ada Lovelace");
        assertRefused(R.id.wrong_card_number, form.getString(R.string.biz_payment_invalid_number));
    }
}
