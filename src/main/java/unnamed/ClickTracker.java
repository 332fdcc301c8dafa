package unnamed;

/** Records a tap on a named control. */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void track(String name) {
        EventTracker.trackEvent("click_" + name, null);
    }
}
