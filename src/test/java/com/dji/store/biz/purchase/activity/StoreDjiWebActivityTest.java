/*
 * Robolectric test of the referral page's share bridge. It follows the route to get the intent,
 * builds the activity from that intent, and takes the bridge registered as "ibg_js_manager". It
 * then calls the share method as the page's script would and idles the main looper. Finally it
 * checks that the next started activity is a chooser wrapping a send intent with the given subject
 * and the rewritten link in its text.
 */
package com.dji.store.biz.purchase.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UrlConfig;

/**
 * The referral page's JS bridge, called as the page's script calls it: sharing hands the page's
 * link, with the store's own referral parameters, to the system share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDjiWebActivityTest {

    @Test
    public void pageAskingToShareOpensTheShareSheetWithTheReferralLink() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // Navigating only records the intent, so the activity is built from it below.
        ARouter.getInstance().build("/purchase/StoreDjiWebActivity")
                .withString("webUrl", new UrlConfig().getBaseUrl() + "7/pilot/orders").navigation(from);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        StoreDjiWebActivity page = Robolectric.buildActivity(StoreDjiWebActivity.class, intent).setup().get();

        StoreDjiWebActivity.ShareJsInterface bridge =
                (StoreDjiWebActivity.ShareJsInterface) Shadows.shadowOf(page.webView).getJavascriptInterface("ibg_js_manager");
        // Arguments are title, description, link and image URL, in that order.
        bridge.show_common_share_dialog("Fly with me", "Get a coupon", "https://store.example/referral?code=AB12", "https://store.example/r.png");
        // Runs the share work the bridge posted to the main thread before the chooser is read.
        ShadowLooper.idleMainLooper();

        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Fly with me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the description, a space, and the link with its code replaced by the store's
        // value and pm added; the image URL does not appear.
        assertEquals("Get a coupon https://store.example/referral?code=sample_shop&pm=sample_shop",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
