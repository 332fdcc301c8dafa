/*
 * Tests the terms and privacy consent page opened with request code 7. `openConsent` opens it,
 * switches to the privacy policy, and waits until the server's text is loaded into the description
 * web view. Confirming must finish with RESULT_OK and keep the notice's slug, while opposing must
 * give RESULT_CANCELED and keep none. When every request fails with 503, the page must show the
 * terms bundled with the app.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.plus.privacy.PrivacyActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppConfig;

/** The terms and privacy consent page: the server's texts, agreeing and refusing. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    private PrivacyActivity openConsent() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // Starts the consent page for a result with request code 7; the intent is only recorded.
        PrivacyActivity.actionStart(start, 7);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        // Switches the description to the privacy policy before waiting for its text.
        consent.findViewById(R.id.ap_btn_privacy_policy).performClick();
        ShadowWebView web = Shadows.shadowOf((WebView) consent.findViewById(R.id.ap_wv_description));
        // The text is passed to the web view as data rather than as a URL, so the last loaded data
        // is checked for the notice's version marker.
        StoreServerRule.await(() -> web.getLastLoadData() != null && web.getLastLoadData().data.contains("Version 2024-01"));
        return consent;
    }

    @Test
    public void agreeingKeepsTheVersionOfThePrivacyNotice() throws Exception {
        PrivacyActivity consent = openConsent();
        consent.findViewById(R.id.ap_btn_confirm).performClick();
        assertTrue(consent.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(consent).getResultCode());
        // The kept slug identifies the notice that was shown.
        assertEquals("privacy-2024-01", AppConfig.getInstance().getAgreedPrivacySlug());
    }

    @Test
    public void refusingKeepsNothing() throws Exception {
        PrivacyActivity consent = openConsent();
        consent.findViewById(R.id.ap_btn_oppose).performClick();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(consent).getResultCode());
        // Null means refusing stored no slug at all.
        assertNull(AppConfig.getInstance().getAgreedPrivacySlug());
    }

    @Test
    public void withoutTheServerTheBundledTermsShow() throws Exception {
        // Every server request is answered with 503 from here on, so the page cannot load its
        // texts.
        server.server().setOutage(503);
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // Opens the same page through its route with request code 7, instead of through
        // actionStart.
        ARouter.getInstance().build("/plus/PrivacyActivity").navigation(start, 7);
        PrivacyActivity consent = Robolectric.buildActivity(PrivacyActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup().get();
        // The wait dialog closing marks the end of the failed load; only then is the fallback text
        // checked.
        StoreServerRule.await(() -> !consent.isWaitDialogShowing());
        ShadowWebView web = Shadows.shadowOf((WebView) consent.findViewById(R.id.ap_wv_description));
        assertTrue(web.getLastLoadData().data.contains("These terms apply"));
    }
}
