/*
 * Robolectric tests of the card payment activity. Each test opens it through
 * CategoryNavigator.openUrl with the checkout card URL, checks that the recorded intent targets
 * StorePayWebActivity, and builds the activity from that intent. The first test drives the
 * WebViewClient's onPageStarted with URLs, and only the success path finishes with RESULT_OK. The
 * second clicks the back button, which must not finish on its own, confirms the dialog it opens,
 * and then expects RESULT_CANCELED.
 */
package com.dji.store.biz.purchase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.dji.store.activity.UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CategoryNavigator;
import unnamed.UrlConfig;

/**
 * The card payment page, started for a result as the app starts it: it closes as paid once the
 * page reaches the store's payment-success page, and stays open on any other page; leaving it
 * asks first and then returns cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePayWebActivityTest {

    @Test
    public void reachingThePaySuccessPageReturnsPaid() {
        StorePayWebActivity pay = open();
        WebViewClient client = Shadows.shadowOf(pay.webView).getWebViewClient();

        // A page other than the success page keeps the payment open.
        client.onPageStarted(pay.webView, new UrlConfig().getBaseUrl() + "checkout/card", null);
        assertFalse(pay.isFinishing());

        // The success path still counts with a query string after it.
        client.onPageStarted(pay.webView, new UrlConfig().getBaseUrl() + "Payment/Success?order=7", null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
    }

    @Test
    public void leavingThePaymentAsksFirstAndReturnsCancelled() {
        StorePayWebActivity pay = open();
        pay.backButton.performClick();
        assertFalse(pay.isFinishing());

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms leaving; idling runs the posted finish before isFinishing
        // is checked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(pay).getResultCode());
    }

    private static StorePayWebActivity open() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // openUrl picks the activity from the URL and its arguments; the assert below pins that
        // this checkout URL gets the payment activity.
        CategoryNavigator.openUrl(from, new UrlConfig().getBaseUrl() + "checkout/card", 1, 7);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(StorePayWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StorePayWebActivity.class, intent).setup().get();
    }
}
