// Stand-in for ByteDance APM's WebView monitor (com.bytedance.android.monitor.webview.WebViewMonitorHelper),
// which no registry serves: the page loads it is told of go to logcat.
package com.bytedance.android.monitor.webview;

import android.util.Log;
import android.webkit.WebView;

public class WebViewMonitorHelper {

    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();

    public static WebViewMonitorHelper getInstance() {
        return INSTANCE;
    }

    public void onLoadUrl(WebView webView, String url) {
        Log.d("WebViewMonitor", "loadUrl " + url);
    }
}
