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

    /** Puts the store's cookies for the web pages: the country and, when signed in, the user's token. */
    public static void syncCookie(String country) {
        PaymentHelper.setCountry(country);
        String token = UserManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            PaymentHelper.putString("app_token", token);
        }
    }
}
