/*
 * Sends click events for one fixed page name through EventTracker.trackEvent. logEvent passes a
 * name and map straight through.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Clicks on one page, tracked as "page_click" events with the page's name. */
public final class PageTracker {

    private final String page;

    public PageTracker(String page) {
        this.page = page;
    }

    public void trackClick(String element, Map<String, Object> properties) {
        // Copying leaves the caller's map untouched, and a null map starts empty. page and element
        // are put last, so they replace same-named keys from the caller.
        Map<String, Object> all = properties == null ? new HashMap<String, Object>() : new HashMap<>(properties);
        all.put("page", page);
        all.put("element", element);
        EventTracker.trackEvent("page_click", all);
    }

    public static void logEvent(String name, Map<String, Object> properties) {
        EventTracker.trackEvent(name, properties);
    }
}
