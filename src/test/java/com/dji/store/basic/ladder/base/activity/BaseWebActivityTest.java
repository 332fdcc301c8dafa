/*
 * Each test routes through ARouter from a UnityActivity, takes the Intent that Robolectric records
 * instead of launching it, builds the target web activity from that Intent, and inspects its
 * WebView through the shadow. The first test reads the URL and cookies prepared for the
 * forgot-password page. The second test signs in a user through UserManager and hands a shopapp
 * goToNative URL to the page's WebViewClient, then reads the JavaScript it loads in reply.
 */
package com.dji.store.basic.ladder.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.auth.activity.PassForgetWebActivity;
import com.dji.store.biz.purchase.activity.StoreWebActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Locale;

import unnamed.UrlConfig;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /** Forgot password as a web page: its route opens the page with the locale and store cookies. */
    @Test
    public void forgotPasswordRouteOpensItsPageWithLocaleAndStoreCookies() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/auth/PassForgetActivity").navigation(from);
        // Robolectric does not launch the route's activity; getNextStartedActivity pops the Intent
        // it recorded.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(PassForgetWebActivity.class.getName(), intent.getComponent().getClassName());
        PassForgetWebActivity activity = Robolectric.buildActivity(PassForgetWebActivity.class, intent).setup().get();

        String loaded = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        assertNotNull(loaded);
        Uri uri = Uri.parse(loaded);
        assertEquals("/account/retrieve-password", uri.getPath());
        // The query carries the country in lower case, while the cookie checked below carries it
        // in upper case.
        String country = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        assertEquals(country, uri.getQueryParameter("country"));
        assertEquals(Locale.getDefault().getLanguage(), uri.getQueryParameter("lang"));

        // Cookies are read from CookieManager for the store's base URL, where the page setup
        // placed them.
        String cookies = CookieManager.getInstance().getCookie(new UrlConfig().getBaseUrl());
        assertNotNull(cookies);
        assertTrue(cookies, cookies.contains("country=" + country.toUpperCase(Locale.ROOT)));
        assertTrue(cookies, cookies.contains("app_device_id="));
    }

    /** A store page's goToNative setUserData command answers the page's callback with the signed-in user. */
    @Test
    public void aStorePagesSetUserDataCommandAnswersItsCallbackWithTheUser() {
        DjiUserModel user = new DjiUserModel();
        user.setEmail("pilot@example.com");
        // The user must be set before the page is built, since the setUserData answer reads
        // whoever is signed in at that moment.
        UserManager.getInstance().setUser(user);
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/StoreWebActivity")
                .withString("webUrl", new UrlConfig().getBaseUrl() + "product/air-3").navigation(from);
        StoreWebActivity page = Robolectric.buildActivity(StoreWebActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();

        // True means the WebViewClient handled the shopapp URL itself instead of letting the
        // WebView load it.
        assertTrue(Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                "shopapp://goToNative?setUserData&callback=cb&param={}"));
        // No screen is opened: the command is answered inside the page.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        String js = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        // The answer is loaded as a javascript: URL that calls Hybrid.<callback> with the user's
        // data, and the callback name comes from the command's callback parameter.
        assertTrue(js, js.startsWith("javascript:Hybrid.cb(") && js.contains("pilot@example.com"));
    }
}
