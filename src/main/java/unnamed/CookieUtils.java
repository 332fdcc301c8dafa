package unnamed;

/**
 * Cookies the app sets on its web pages.
 */
public final class CookieUtils {

    private CookieUtils() {
    }

    /** One cookie as document.cookie takes it, valid on the whole site: "name=value; path=/". */
    public static String buildCookie(String name, String value) {
        return name + "=" + (value == null ? "" : value) + "; path=/";
    }
}
