package unnamed;

import android.webkit.WebView;

/**
 * Loads a page or runs a "javascript:" snippet in a WebView (the WebView's own loadUrl, so a
 * CustomWebView applies its page rules).
 */
public final class WebScriptRunner {

    private WebScriptRunner() {
    }

    public static void evaluateJs(WebView webView, String urlOrJs) {
        if (webView == null || urlOrJs == null || urlOrJs.isEmpty()) {
            return;
        }
        webView.loadUrl(urlOrJs);
    }
}
