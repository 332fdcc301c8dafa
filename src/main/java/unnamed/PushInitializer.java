package unnamed;

/**
 * Push registration and the watermark that the push side can switch on for test builds.
 */
public final class PushInitializer {

    private static final PushInitializer INSTANCE = new PushInitializer();

    private boolean registered;
    private boolean watermarkOn;
    private String watermarkText;

    private PushInitializer() {
    }

    public static PushInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        registered = true;
        Logger.log("PushInitializer init");
    }

    public boolean isWatermarkOn() {
        return watermarkOn;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    /** Stops push for the signed-out user. */
    public void unregister() {
        registered = false;
        Logger.log("PushInitializer unregister");
    }

    private String pushDomain = "push.shop.example";

    /** The host of push landing pages; links to it are reloaded in the page. */
    public String getPushDomain() {
        return pushDomain;
    }

    /** Request params with the push domain added, as the test servers take them. */
    public java.util.Map<String, String> decorateParams(java.util.Map<String, String> params) {
        java.util.Map<String, String> decorated = new java.util.HashMap<>(params);
        decorated.put("push_domain", pushDomain);
        return decorated;
    }

    /** Puts the store's cookies (country, the user's token) on the web pages again, after an environment change. */
    public void syncCookies() {
        CookieUtils.syncCookie(LocationHelper.getInstance().getCurrentCountry().getCountry_code());
    }
}
