package com.dji.store.basic.ladder.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Locale;

import unnamed.UrlConfig;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    /** A web page screen as the app's routes build one: the address and cookie switch come as extras. */
    public static class RoutedWebActivity extends BaseWebActivity {
        @Override
        public void initData() {
            super.initData();
            url = getIntent().getStringExtra("webUrl");
            loggedInRequired = getIntent().getBooleanExtra("webSetCookie", false);
        }
    }

    @Test
    public void opensTheRoutedPageWithLocaleAndStoreCookies() {
        String page = new UrlConfig().getBaseUrl() + "product/mini-4-pro";
        Intent intent = new Intent().putExtra("webUrl", page).putExtra("webSetCookie", true);
        RoutedWebActivity activity = Robolectric.buildActivity(RoutedWebActivity.class, intent).setup().get();

        String loaded = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        assertNotNull(loaded);
        Uri uri = Uri.parse(loaded);
        assertEquals("/product/mini-4-pro", uri.getPath());
        String country = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        assertEquals(country, uri.getQueryParameter("country"));
        assertEquals(Locale.getDefault().getLanguage(), uri.getQueryParameter("lang"));

        String cookies = CookieManager.getInstance().getCookie(new UrlConfig().getBaseUrl());
        assertNotNull(cookies);
        assertTrue(cookies, cookies.contains("country=" + country.toUpperCase(Locale.ROOT)));
        assertTrue(cookies, cookies.contains("app_device_id="));
    }
}
