package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * The app's log for the React Native pages: each line carries its tag, its message and its
 * parameters.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void info(String tag, String message, Map<String, Object> params) {
        Log.i(tag, line(message, params));
    }

    public static void warn(String tag, String message, Map<String, Object> params) {
        Log.w(tag, line(message, params));
    }

    public static void error(String tag, String message, Map<String, Object> params) {
        Log.e(tag, line(message, params));
    }

    public static void debug(String tag, String message, Map<String, Object> params) {
        Log.d(tag, line(message, params));
    }

    public static void fatal(String tag, String message, Map<String, Object> params) {
        Log.wtf(tag, line(message, params));
    }

    /** A payment step, reported to the analytics as "pay_report". */
    public static void payReport(Map<String, Object> data) {
        EventTracker.track("Business", "pay_report", data);
    }

    private static String line(String message, Map<String, Object> params) {
        return params == null ? message : message + " " + params;
    }
}
