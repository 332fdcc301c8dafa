package unnamed;

import android.net.Uri;

/**
 * Web addresses the app builds and recognises.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * A web page address with the user's country and language as the query parameters "country"
     * and "lang" (ones it already names are kept). Other addresses (javascript:, app schemes) and
     * an unknown country are left as they are.
     */
    public static String appendLocale(String url, String countryCode, String languageCode) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        if (countryCode == null || countryCode.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (uri.getQueryParameter("country") == null) {
            builder.appendQueryParameter("country", countryCode);
        }
        if (languageCode != null && !languageCode.isEmpty() && uri.getQueryParameter("lang") == null) {
            builder.appendQueryParameter("lang", languageCode);
        }
        return builder.build().toString();
    }
}
