package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dji.store.hook.StartActivityInterceptor;

/**
 * A link no page listener took: web addresses open in the same WebView, others in the app that
 * handles them.
 */
public final class ExternalUrlHandler {

    private ExternalUrlHandler() {
    }

    public static void handle(WebView webView, String url) {
        if (webView == null || url == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
            StartActivityInterceptor.startActivity(webView.getContext(), intent);
        }
    }
}
