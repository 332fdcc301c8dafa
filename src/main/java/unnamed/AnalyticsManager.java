package unnamed;

/** Whether usage analytics are collected (the user plan); off stops the app's event tracking. */
public final class AnalyticsManager {

    private static volatile boolean enabled = true;

    private AnalyticsManager() {
    }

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
