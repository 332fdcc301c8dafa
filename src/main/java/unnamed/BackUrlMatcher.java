package unnamed;

import android.net.Uri;

/** A page link that asks for sign-in and then the page named by its "backUrl" parameter. */
public final class BackUrlMatcher {

    private BackUrlMatcher() {
    }

    public static boolean isBackUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        String backUrl = Uri.parse(url).getQueryParameter("backUrl");
        return backUrl != null && !backUrl.isEmpty();
    }
}
