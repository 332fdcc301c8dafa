package unnamed;

/**
 * Starts analytics once the user has agreed to the SDKs.
 */
public final class AnalyticsInitializer {

    private static boolean initialized;

    private AnalyticsInitializer() {
    }

    public static void init() {
        initialized = true;
        Logger.log("AnalyticsInitializer init");
    }
}
