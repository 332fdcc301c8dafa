// Stand-in for ByteDance APM's monitored WebChromeClient (com.bytedance.android.monitor.webview.WebViewMonitorWebChromeClient),
// which no registry serves: a plain WebChromeClient.
package com.bytedance.android.monitor.webview;

import android.webkit.WebChromeClient;

public class WebViewMonitorWebChromeClient extends WebChromeClient {
}
