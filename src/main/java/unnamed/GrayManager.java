package unnamed;

import android.webkit.CookieManager;

/**
 * The gray-release (pre-release) token that alpha builds send with the app state: the cookie
 * "gray_token" that the gray page (/plus/GraySetActivity, a web page of the store) sets on the
 * store's address; null until it has set one.
 */
public final class GrayManager {

    private static final GrayManager INSTANCE = new GrayManager();
    private static final String COOKIE = "gray_token";

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    public String getGrayToken() {
        String cookies = CookieManager.getInstance().getCookie(new UrlConfig().getBaseUrl());
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && COOKIE.equals(pair[0])) {
                return pair[1];
            }
        }
        return null;
    }
}
