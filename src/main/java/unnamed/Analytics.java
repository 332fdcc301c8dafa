package unnamed;

/** Page and event tracking of the account screens, handed to EventTracker. */
public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String name) {
        EventTracker.onEvent(name);
    }

    public static void trackPage(String page) {
        EventTracker.onPageStart(page);
    }

    /** An event of a page with its properties. */
    public static void trackEvent(String page, String name, java.util.Map<String, ?> properties) {
        java.util.Map<String, Object> all = new java.util.HashMap<>(properties);
        all.put("page", page);
        EventTracker.trackEvent(name, all);
    }
}
