package unnamed;

import java.util.Map;

/**
 * Business events: each one is written to the app's log with its properties.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String category, String name, Map<String, Object> properties) {
        Logger.log(category + ": " + name + " " + properties);
    }
}
