package unnamed;

/** Starts the app's tracking by the user's choice: analytics run only while the user plan is on. */
public final class TrackingInitializer {

    public static final TrackingInitializer instance = new TrackingInitializer();

    private TrackingInitializer() {
    }

    public void init() {
        if (AppConfig.getInstance().isUserPlanEnabled()) {
            AnalyticsManager.enable();
        } else {
            AnalyticsManager.disable();
        }
    }
}
