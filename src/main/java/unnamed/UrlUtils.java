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

    /** The sign-in link of an SSO answer: {"data": {"url": ...}} or {"url": ...}. */
    public static String parseSsoUrl(org.json.JSONObject response) throws org.json.JSONException {
        org.json.JSONObject data = response.optJSONObject("data");
        return (data != null ? data : response).getString("url");
    }

    /** A page address that asks to be opened outside the app (its query names "metakey"). */
    public static boolean isMetaKeyUrl(String url) {
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        return Uri.parse(url).getQueryParameter("metakey") != null;
    }

    /** Opens a meta-key page in the app that handles it (the browser). */
    public static final class MetaKeyBuilder {
        private android.app.Activity activity;

        public MetaKeyBuilder with(android.app.Activity activity) {
            this.activity = activity;
            return this;
        }

        public MetaKeyBuilder build() {
            return this;
        }

        public void open(String url) {
            if (activity == null || url == null) {
                return;
            }
            com.dji.store.hook.StartActivityInterceptor.startActivity(activity,
                    new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** A link to a native page of the app (appnative://{group}/{Page}), which the page's host opens. */
    /** A link as the store gives it made whole: a path gets the store's address, "//host/x" https. */
    public static String normalizeUrl(String url) {
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            return new UrlConfig().getBaseUrl() + url.substring(1);
        }
        return url;
    }

    public static boolean isNativeUrl(String url) {
        return url != null && url.startsWith("appnative://") && !url.startsWith("appnative://goToNative");
    }

    /** An address as the web view opens it: a path is taken on the store's host. */
    public static String toWebUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return new UrlConfig().getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Whether the url is on the host (an address ending in "/", or a bare host name). */
    public static boolean matchesHost(String url, String host) {
        String h = android.net.Uri.parse(host).getHost();
        return url != null && android.net.Uri.parse(url).getHost() != null
                && android.net.Uri.parse(url).getHost().equalsIgnoreCase(h != null ? h : host);
    }

    /** The product slug of a product page ("/product/<slug>"), else null. */
    public static String getSlug(String url) {
        java.util.List<String> segments = url == null ? null : Uri.parse(url).getPathSegments();
        return segments != null && segments.size() >= 2 && segments.get(0).equals("product") ? segments.get(1) : null;
    }

    /** A product page on the store's product host. */
    public static boolean isProductUrl(String url, String productHost) {
        return url != null && productHost != null && productHost.equals(Uri.parse(url).getHost()) && getSlug(url) != null;
    }

    /** A page of the store's own shop ("/store/..."). */
    public static boolean isStoreUrl(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.startsWith("/store");
    }

    /** A share link ("/share/..."). */
    public static boolean isShareUrl(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.startsWith("/share/");
    }

    /** A page opened from a share (its query names "share"). */
    public static boolean isSharePageUrl(String url) {
        return url != null && url.startsWith("http") && Uri.parse(url).getQueryParameter("share") != null;
    }

    /** Where a product page is kept for a cache key, or null for other pages. */
    public static java.io.File getCachedPage(android.content.Context context, String url, String cacheKey) {
        String slug = getSlug(url);
        return slug == null ? null : new java.io.File(context.getCacheDir(), "web/" + cacheKey + "/product/" + slug + ".html");
    }
}
