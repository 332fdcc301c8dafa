package unnamed;

import java.util.Map;

/** Result events (name, outcome, error, properties); they go to the log. */
public final class StatisticsTracker {
    private StatisticsTracker() {
    }

    public static void track(String name, boolean success, String error, Map<String, String> properties) {
        Logger.log("stat", name + (success ? " ok " : " failed ") + (error == null ? "" : error) + " " + properties);
    }
}
