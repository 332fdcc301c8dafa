// Stand-in for ByteDance APM's monitored WebViewClient (com.bytedance.android.monitor.webview.WebViewMonitorWebViewClient),
// which no registry serves: a plain WebViewClient.
package com.bytedance.android.monitor.webview;

import android.webkit.WebViewClient;

public class WebViewMonitorWebViewClient extends WebViewClient {
}
