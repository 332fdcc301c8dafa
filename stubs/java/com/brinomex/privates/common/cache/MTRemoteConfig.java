/*
 * Stand-in for the push SDK's common remote-config cache (the SDK is in the tree only in part and no registry
 * serves it): written from MTRemoteConfigHelper, its one caller.
 * The values are kept in the app's SharedPreferences file "mt_remote_config".
 */
package com.brinomex.privates.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class MTRemoteConfig {

    /** Whether init-time monitoring is on: UNKNOWN until a config has been saved. */
    public enum InitTimeMonitorState { UNKNOWN, ENABLED, DISABLED }

    private static final String FILE = "mt_remote_config";

    private MTRemoteConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getVersion(Context context) {
        return prefs(context).getString("version", null);
    }

    public static void setVersion(Context context, String version) {
        prefs(context).edit().putString("version", version).apply();
    }

    public static boolean isSentryCrashLogEnable(Context context) {
        return prefs(context).getBoolean("sentry_crash_log", false);
    }

    public static void setSentryCrashLogEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("sentry_crash_log", enable).apply();
    }

    public static boolean isCrashCountEnable(Context context) {
        return prefs(context).getBoolean("crash_count", false);
    }

    public static void setCrashCountEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("crash_count", enable).apply();
    }

    public static InitTimeMonitorState isInitTimeMonitorEnable(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("init_time_monitor")) {
            return InitTimeMonitorState.UNKNOWN;
        }
        return p.getBoolean("init_time_monitor", false) ? InitTimeMonitorState.ENABLED : InitTimeMonitorState.DISABLED;
    }

    public static void setInitTimeMonitorEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("init_time_monitor", enable).apply();
    }

    public static long getLastUpdateTime(Context context) {
        return prefs(context).getLong("last_update_time", 0L);
    }

    public static void setLastUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("last_update_time", time).apply();
    }

    public static String getResponseString(Context context) {
        return prefs(context).getString("response", null);
    }

    public static void setResponseString(Context context, String response) {
        prefs(context).edit().putString("response", response).apply();
    }
}
