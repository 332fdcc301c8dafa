/*
 * Checks the support panel end to end. Each test opens it through its ARouter route from a running
 * UnityActivity, waits for the server's answer to reach the views, then reads the views and clicks
 * a row. The default-locale test expects the US contacts and a dial intent from the phone row. The
 * zh-rCN test expects the WeChat row to copy its account and the mail row to be hidden.
 */
package com.dji.store.biz.purchase.support.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The customer-support panel, opened by its route, shows the contacts the server gives for the
 * device's country.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportFloatActivityTest {

    /**
     * Before each test the rule starts a server and points store.base.url at it, so the panel's
     * request goes there; afterwards it restores the property and clears the signed-in user.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void panelShowsTheCountrysContactsAndDialsThePhone() throws Exception {
        SupportFloatActivity panel = open();
        // The phone text is the sign that the answer has arrived, since await runs the main looper
        // where answers are delivered; the other fields are read only after it, and await fails
        // after ten seconds.
        StoreServerRule.await(() -> "+1 818 235 0789".contentEquals(panel.phoneNum.getText()));

        assertEquals("support.us@store.example", panel.emailText.getText().toString());
        assertEquals("Facebook", panel.snsTitle.getText().toString());
        panel.phoneLayout.performClick();
        // Robolectric records started intents instead of launching them; if the click started
        // nothing this is null and the next line throws instead of asserting.
        Intent dial = Shadows.shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 818 235 0789", dial.getData().toString());
    }

    /**
     * Under the zh-rCN qualifier the panel gets different contacts: another phone number, WeChat
     * as the social row, and no mail.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaThePanelCopiesTheWeChatAccountAndHasNoMail() throws Exception {
        SupportFloatActivity panel = open();
        StoreServerRule.await(() -> "400 700 0303".contentEquals(panel.phoneNum.getText()));
        // Advances the main looper one second of simulated time, so tasks posted with a delay have
        // run before the rows are checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals("微信", panel.snsTitle.getText().toString());
        assertEquals(View.GONE, panel.emailLayout.getVisibility());
        panel.snsLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null if the click copied nothing, which fails with a
        // NullPointerException rather than an assertion.
        assertEquals("store_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Opens the panel as the app does: navigates to its route from a UnityActivity, checks that
     * the recorded intent names SupportFloatActivity, and builds that activity from the intent so
     * its from extra arrives.
     */
    private static SupportFloatActivity open() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/SupportFloatActivity").withString("from", "order_list").navigation(from);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(SupportFloatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SupportFloatActivity.class, intent).setup().get();
    }
}
