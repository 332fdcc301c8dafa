package unnamed;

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

    public static void track(String category, String name, Map<String, Object> properties) {
        Logger.log(category + ": " + name + " " + properties);
    }

    /** An error seen on a page or request, with where it happened. */
    public static void reportError(String where, String message) {
        track("error", where, java.util.Collections.<String, Object>singletonMap("message", message));
    }
}
