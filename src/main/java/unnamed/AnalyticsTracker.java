/*
 * Forwards events to EventTracker. An instance tags each event with its fixed page name, while the
 * static methods send events without a page.
 */
package unnamed;

import java.util.Map;

/** Analytics events of one screen (its name goes with each event). */
public class AnalyticsTracker {
    private final String page;

    public AnalyticsTracker(String page) {
        this.page = page;
    }

    public void track(String name, Map<String, Object> properties) {
        EventTracker.track(page, name, properties);
    }

    public static void logEvent(String name, Map<String, Object> properties) {
        EventTracker.trackEvent(name, properties);
    }

    /**
     * The context is not used, and the event goes out with null properties.
     */
    public static void trackEvent(android.content.Context context, String name) {
        EventTracker.trackEvent(name, null);
    }
}
