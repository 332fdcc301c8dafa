package unnamed;

import java.util.Map;

/**
 * Analytics of opened pushes; lastAction is the action of the push opened last.
 */
public final class Tracker {

    public static String lastAction;

    private Tracker() {
    }

    public static void track(String name, Map<String, Object> properties) {
        EventTracker.trackEvent(name, properties);
    }
}
