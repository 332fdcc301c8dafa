/*
 * Static pass-throughs to EventTracker, plus a process-wide on/off flag that starts on and is
 * changed only by enable and disable.
 */
package unnamed;

import java.util.Map;

/**
 * Analytics events of the React Native pages, sent through the app's tracker.
 */
public final class AnalyticsManager {

    private AnalyticsManager() {
    }

    public static void report(String id, Map<String, Object> params) {
        EventTracker.trackEvent(id, params);
    }

    public static void reportEvent(String name) {
        EventTracker.onEvent(name);
    }

    /**
     * Volatile, so a change made by enable or disable on one thread is seen by isEnabled on any
     * other thread.
     */
    private static volatile boolean enabled = true;


    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
