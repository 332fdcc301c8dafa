package unnamed;

/** Addresses of the store API and its web pages, on the "store.base.url" setting's host. */
public final class ApiConfig {

    public static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    /** The store API's base, ending in "/". */
    public String getApiBaseUrl() {
        return new UrlConfig().getBaseUrl() + "api/v1/";
    }

    /** The web page of the user's credits. */
    public String getCreditsUrl() {
        return new UrlConfig().getBaseUrl() + "credits";
    }
}
