package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.dji.store.basic.ladder.base.activity.BaseWebActivity;

import org.json.JSONObject;

/**
 * "jsbridge://{method}?callback=fn" links from pages. "close" closes the page; any other method
 * is answered by calling the page's Hybrid.{callback} with {"method": ..., "supported": false}.
 */
public final class JsBridgeHandler {

    private JsBridgeHandler() {
    }

    public static void handle(Activity activity, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String method = uri.getHost();
        Logger.debug("jsbridge " + method);
        if ("close".equals(method)) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        String callback = uri.getQueryParameter("callback");
        if (callback != null && callback.matches(BaseWebActivity.CALLBACK_NAME)) {
            WebScriptRunner.evaluateJs(webView, "javascript:Hybrid." + callback
                    + "({\"method\":" + JSONObject.quote(method) + ",\"supported\":false})");
        }
    }
}
