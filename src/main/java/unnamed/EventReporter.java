package unnamed;

/** Reports a user action by name to analytics. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String name) {
        EventTracker.trackEvent(name, null);
    }

    public static void track(String name) {
        report(name);
    }
}
