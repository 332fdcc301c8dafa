package unnamed;

import android.net.Uri;

/** Tells the forum's pages from the store's. */
public class UrlHelper {
    public boolean isForumUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.startsWith("forum.");
    }
}
