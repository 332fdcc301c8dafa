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
}
