package unnamed;

/**
 * Where the store's web pages live. The host comes from the "store.base.url" setting (a system
 * property), which points at the server on this machine unless set otherwise.
 */
public final class UrlConfig {

    public static final String KEY_BASE_URL = "store.base.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    /** The pages the store shows once an account is deleted or its phone changed (the user is signed out). */
    public static final String DELETE_ACCOUNT_PATH = "/account/delete/success";
    public static final String CHANGE_PHONE_PATH = "/account/phone/success";

    /**
     * The base address, always ending in "/", so a relative path without its leading "/" can be
     * appended.
     */
    public String getBaseUrl() {
        String url = System.getProperty(KEY_BASE_URL, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The forum's start page, on the same host. */
    public String getForumUrl() {
        return getBaseUrl() + "forum/";
    }

    /** The path of the store's order pages (order links carry it). */
    public String getOrderPath() {
        return "/orders";
    }
}
