package unnamed;

import android.webkit.CookieManager;

/** The web session: cookies set for the signed-in user. */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static void clearSession() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (RuntimeException e) {
            Logger.warn("no cookie store: " + e);
        }
    }
}
