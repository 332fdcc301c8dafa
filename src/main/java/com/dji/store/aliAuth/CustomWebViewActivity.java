/*
 * Shows a single http or https page in a WebView, under a title bar with a back button. onCreate
 * reads the "url" and "orientation" extras and finishes at once when the url is not http or https;
 * otherwise it configures the WebView and loads the page. The WebViewClient installed by
 * configureWebView lets a navigation continue only to http or https URLs and cancels any other
 * scheme. The first check and the navigation filter share one scheme test, isHttpUrl.
 */
package com.dji.store.aliAuth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dji.store.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class CustomWebViewActivity extends Activity {
    public WebView webView;

    /**
     * Both WebViewClient overrides go through this method, so it alone decides which navigations
     * may proceed.
     */
    public static boolean isAllowedUrl(final String url) {
        return isHttpUrl(url);
    }

    public static boolean isHttpUrl(final String url) {
        // Null or empty input is rejected before parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            if (scheme == null) {
                return false;
            }
            final String normalized = scheme.toLowerCase();
            return "https".equals(normalized)
                || "http".equals(normalized);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Must run after webView is assigned in onCreate. It turns on JavaScript and DOM storage and
     * turns off file and content access.
     */
    public final void configureWebView() {
        final WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true cancels the load, so a link such as "tel:" does nothing, while an
                // http or https link returns false and the WebView loads it itself.
                return !isAllowedUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // A request with a null URL is passed on as null, which isAllowedUrl rejects.
                return !isAllowedUrl(request.getUrl() == null ? null : request.getUrl().toString());
            }
        });
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        // The orientation is set before the url check and defaults to portrait.
        setRequestedOrientation(intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        // The url is checked before any view is looked up, so a rejected url finishes the activity
        // without touching the layout.
        if (!isHttpUrl(url)) {
            finish();
            return;
        }
        //handle webview
        webView = findViewById(R.id.webView);
        final TextView title = findViewById(R.id.title);
        final ImageView back = findViewById(R.id.iv_back);

        if (url.contains("app-privacy") || url.contains("app-terms-of-use")) {
            title.setText("");
        } else {
            title.setText("");
        }
        // Closes the activity, then reports the click to the analytics helper.
        back.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        configureWebView();
        // Passes the WebView and url to the analytics JS bridge hook before the real load on the
        // next line.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only forwards the intent to push tracking; the page is not reloaded.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
