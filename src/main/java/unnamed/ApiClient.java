package unnamed;

import android.net.Uri;

/**
 * Addresses of the app's server endpoints. The host is UrlConfig's (the "store.base.url"
 * setting), so every request goes to the server that setting names.
 */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The app's remote config (switches applied by ConfigUtils). */
    public String getAppConfigUrl() {
        return base() + "api/app/config";
    }

    /** One A/B experiment, by name. */
    public String getExperimentUrl(String name) {
        return base() + "api/experiments/" + Uri.encode(name);
    }

    /** A store page (banners and product blocks) as sold in a country. */
    public String getHomepageUrl(String country, String page) {
        return base() + "api/homepage?country=" + Uri.encode(country) + "&page=" + Uri.encode(page);
    }

    private static String base() {
        return new UrlConfig().getBaseUrl();
    }

    /** The app's locale as the server takes it, e.g. "en_US". */
    public String getLocale() {
        return java.util.Locale.getDefault().toString();
    }

    /** Trades a signed-in user's token for a sign-in link to a web page (SSO). */
    public String getApiUrl() {
        return base() + "api/sso/authurl";
    }
}
