/*
 * Sends analytics calls from many call sites to one gated writer. The event, action, login,
 * register and error forms each build a category, a name and an optional property map, then pass
 * them to track(category, name, properties), which writes one log line only when analytics is
 * enabled. Page, info, exception and logError calls go to Logger directly, without that gate.
 * Debug, warn and reportError(Throwable) go straight to Android's Log. The many overloads and
 * aliases (onResume and onActivityResumed, pageStart and trackPageStart, and so on) only forward,
 * and the activity resume and pause hooks they reach do nothing.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Business events: each one is written to the app's log with its properties.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /**
     * A named screen event with no properties.
     */
    public static void onEvent(String name) {
        track("event", name, null);
    }

    /**
     * A named user action with its properties (null for none).
     */
    public static void trackEvent(String name, Map<String, Object> properties) {
        track("action", name, properties);
    }

    /**
     * This is the single gate: when AnalyticsManager reports analytics as off, nothing is logged.
     * Otherwise the line joins the category, the name and the map's toString, so a null map prints
     * as "null", e.g. "action: buy null".
     */
    public static void track(String category, String name, Map<String, Object> properties) {
        if (!AnalyticsManager.isEnabled()) {
            return;
        }
        Logger.log(category + ": " + name + " " + properties);
    }

    /** The sign-in screens' result kinds, as reported with their outcome. */
    public enum LoginType { email, phone }

    public enum RegisterType { email, phone }

    public static void trackEvent(Context context, String name) {
        track("action", name, null);
    }

    /**
     * Wraps the one key/value pair in a fresh map; HashMap accepts a null key or a null value.
     */
    public static void trackEventWithProperty(Context context, String name, String key, Object value) {
        Map<String, Object> properties = new java.util.HashMap<>();
        properties.put(key, value);
        track("action", name, properties);
    }

    public static void onPageStart(String page) {
        Logger.log("page start: " + page);
    }

    public static void onPageEnd(String page) {
        Logger.log("page end: " + page);
    }

    public static void onActivityResume(Context context) {
    }

    public static void onActivityPause(Context context) {
    }

    public static void logException(Throwable e) {
        // Logged through Logger.warn whether or not analytics is enabled.
        Logger.warn("exception: " + e);
    }

    public static void logInfo(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger.warn(tag + ": " + msg);
    }

    public static void trackLoginResult(LoginType type, boolean success) {
        // The outcome goes into the name, e.g. (phone, false) becomes "phone failed" under the
        // login category.
        track("login", type + (success ? " ok" : " failed"), null);
    }

    public static void trackRegisterResult(RegisterType type, boolean success) {
        track("register", type + (success ? " ok" : " failed"), null);
    }
    /** An error seen on a page or request, with where it happened. */
    public static void reportError(String where, String message) {
        // singletonMap gives a one-entry map that can't be changed; track only turns it into text.
        track("error", where, java.util.Collections.<String, Object>singletonMap("message", message));
    }

    /** An event with one property. */
    public static void track(android.content.Context context, String name, String key, String value) {
        // The string properties are gathered here and then copied into an Object map by
        // trackWithParams, because track takes Map<String, Object>.
        Map<String, String> params = new java.util.HashMap<>();
        params.put(key, value);
        trackWithParams(context, name, params);
    }

    /** A named event from a screen. */
    public static void track(android.content.Context context, String name) {
        track("event", name, null);
    }

    /** A named event with string properties. */
    public static void trackWithParams(android.content.Context context, String name, Map<String, String> params) {
        // A Map<String, String> is not a Map<String, Object>, so the entries are copied into a new
        // map; a null map stays null.
        track("event", name, params == null ? null : new java.util.HashMap<String, Object>(params));
    }

    /** A named event with one value and optional properties. */
    public static void trackEvent(String name, String value, Map<String, Object> properties) {
        // Copies the caller's map so that adding "value" never changes it; a "value" key already
        // in it is overwritten.
        Map<String, Object> p = properties == null ? new java.util.HashMap<String, Object>() : new java.util.HashMap<String, Object>(properties);
        p.put("value", value);
        track("action", name, p);
    }

    /** An error event with its message and optional properties. */
    public static void error(String name, String message, Map<String, Object> properties) {
        // As above, the copy leaves the caller's map untouched, and "message" replaces any entry
        // it already had.
        Map<String, Object> p = properties == null ? new java.util.HashMap<String, Object>() : new java.util.HashMap<String, Object>(properties);
        p.put("message", message);
        track("error", name, p);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void onPause(android.app.Activity activity) {
        onActivityPause(activity);
    }

    public static void onResume(android.app.Activity activity) {
        onActivityResume(activity);
    }

    public static void trackPageStart(String page) {
        onPageStart(page);
    }

    public static void trackPageEnd(String page) {
        onPageEnd(page);
    }

    public static void onActivityResumed(Context context) {
        onActivityResume(context);
    }

    public static void onActivityPaused(Context context) {
        onActivityPause(context);
    }

    public static void onResume(Context context) {
        onActivityResume(context);
    }

    public static void onPause(Context context) {
        onActivityPause(context);
    }

    public static void pageStart(String page) {
        onPageStart(page);
    }

    public static void pageEnd(String page) {
        onPageEnd(page);
    }

    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void reportError(Throwable error) {
        // Goes to Log.e directly, bypassing the analytics gate in track.
        android.util.Log.e("EventTracker", String.valueOf(error));
    }
}
