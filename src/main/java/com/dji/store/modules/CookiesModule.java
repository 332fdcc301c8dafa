/*
 * Bridges cookie access between JavaScript and two separate stores: the WebView cookie store
 * reached through android.webkit.CookieManager, and a java.net CookieManager that the constructor
 * installs as the process-wide default CookieHandler. Clearing, deleting and setting cookies touch
 * only the WebView store. getCookiesForURL reads the WebView store for a given URL, or the
 * java.net store when the URL is null. synchronizeWebViewCookies copies WebView cookies for a URL
 * into the java.net store, so it must run before a null-URL read can see them. Failures go to
 * reportException or the log and never reach JavaScript as rejections.
 */
package com.dji.store.modules;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@ReactModule(
        name = CookiesModule.MODULE_NAME
)
public class CookiesModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "CookiesModule";
    private static final String TAG = CookiesModule.MODULE_NAME;

    /**
     * Static and replaced by each constructor call; the newest instance is also the JVM default
     * handler, so java.net connections in this process share the cookies stored here.
     */
    private static CookieManager cookieManager;

    public CookiesModule(ReactApplicationContext reactContext) {
        super(reactContext);
        cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from any domain instead of applying the default policy's
        // original-server check.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(CookiesModule.cookieManager);
    }

    @Override
    public String getName() {
        return CookiesModule.MODULE_NAME;
    }

    private void reportException(String errMsg) {
        Map<String, String> map = new HashMap<>();
        map.put(CookiesModule.MODULE_NAME, errMsg);
    }

    @ReactMethod
    public void clearCookies() {
        try {
            // Only the WebView store is cleared; cookies already copied into cookieManager stay
            // there. The null argument means no callback when removal completes.
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            // flush writes the in-memory change to persistent storage straight away instead of
            // waiting for the WebView's own schedule.
            android.webkit.CookieManager.getInstance().flush();
        } catch (Exception e) {
            reportException(e.getMessage());
        }
    }

    @ReactMethod
    public void deleteName(String name, String domain, String path) {
        try {
            android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
            webCookieManager.setAcceptCookie(true);
            Date date = new Date();
            // An expiry one second in the past makes the WebView drop the cookie; a call at
            // 12:00:01 GMT writes an expires time of 12:00:00 GMT.
            date.setTime(date.getTime() - 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The empty value, with the same name, domain and path as the stored cookie, replaces
            // that cookie; a different path or domain would leave the original untouched.
            String cookieString = name + "=; Domain=" + domain + "; Path=" + path + "; expires=" + sdf.format(date);
            webCookieManager.setCookie("https://" + domain, cookieString);
            webCookieManager.flush();
        } catch (Exception e) {
            reportException(e.getMessage());
        }
    }

    @ReactMethod
    public void getCookiesForURL(String url, final Promise promise) {
        WritableArray cookies = Arguments.createArray();

        // A null URL lists every cookie in the java.net store, whatever its domain, which holds
        // only what synchronizeWebViewCookies or java.net traffic put there.
        if (url == null) {
            List<HttpCookie> cookieList = cookieManager.getCookieStore().getCookies();
            for (HttpCookie cookie : cookieList) {
                WritableMap map = Arguments.createMap();
                map.putString("name", cookie.getName());
                map.putString("value", cookie.getValue());
                map.putString("domain", cookie.getDomain());
                cookies.pushMap(map);
            }
            promise.resolve(cookies);
        } else {
            try {
                // The URL is parsed only to take its host; a string without a known protocol, such
                // as "shop/page", throws MalformedURLException.
                URL u = new URL(url);
                String domain = u.getHost();
                {
                    String urlCookiesValue = android.webkit.CookieManager.getInstance().getCookie(url);
                    String[] parts = null;
                    if (urlCookiesValue != null) {
                        // Splitting on both ';' and space turns "a=1; b=x=y" into "a=1", "" and
                        // "b=x=y"; the empty piece has no '=' and is skipped by the length check,
                        // and the limit of 2 keeps "x=y" whole as the value.
                        parts = urlCookiesValue.split("[; ]");
                    }
                    if (parts != null) {
                        for (String s : parts) {
                            String[] cookieParts = s.split("=", 2);
                            if (cookieParts.length > 1) {
                                WritableMap map = Arguments.createMap();
                                map.putString("name", cookieParts[0]);
                                map.putString("value", cookieParts[1]);
                                // The WebView cookie string carries no domain, so each entry
                                // reports the host of the requested URL.
                                map.putString("domain", domain);
                                cookies.pushMap(map);
                            }
                        }
                    }
                }

            } catch (MalformedURLException e) {
                Log.e("exception: ", e.toString());
            } finally {
                // Resolving in finally means a malformed URL still settles the promise, with an
                // empty array, instead of rejecting it.
                promise.resolve(cookies);
            }
        }
    }

    @ReactMethod
    public void setCookie(ReadableMap cookie) {
        try {
            android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
            webCookieManager.setAcceptCookie(true);
            // Secure and HttpOnly are appended only when their keys exist and are true; {name:"a",
            // value:"1", domain:"d", path:"/", secure:true} gives "a=1; Domain=d; Path=/; Secure".
            String cookieString = cookie.getString("name") + "=" +
                    cookie.getString("value") + "; Domain=" +
                    cookie.getString("domain") + "; Path=" +
                    cookie.getString("path");
            if (cookie.hasKey("secure") && cookie.getBoolean("secure")) {
                cookieString += "; Secure";
            }
            if (cookie.hasKey("httpOnly") && cookie.getBoolean("httpOnly")) {
                cookieString += "; HttpOnly";
            }
            webCookieManager.setCookie(cookie.getString("domain"), cookieString);

            webCookieManager.flush();
        } catch (Exception e) {
            reportException(e.getMessage());
        }
    }

    @ReactMethod
    public void synchronizeWebViewCookies(final String urlString) {
        try {
            // The string is parsed as a URI first, so a malformed string is logged and nothing is
            // copied.
            URI url = new URI(urlString);
            String urlCookiesValue = android.webkit.CookieManager.getInstance().getCookie(urlString);
            String[] parts = null;
            if (urlCookiesValue != null) {
                // Same splitting rule as getCookiesForURL; each name=value pair becomes an
                // HttpCookie with no domain, path or expiry attributes, filed under this URI.
                parts = urlCookiesValue.split("[; ]");
            }
            if (parts != null) {
                for (String s : parts) {
                    String[] cookieParts = s.split("=", 2);
                    if (cookieParts.length > 1) {
                        HttpCookie httpCookie = new HttpCookie(cookieParts[0], cookieParts[1]);
                        cookieManager.getCookieStore().add(url, httpCookie);
                    }
                }
            }
        } catch (URISyntaxException e) {
            Log.e("exception: ", e.toString());
        }
    }

}
