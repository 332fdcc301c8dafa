package unnamed;

import java.util.Date;

/** Dates kept in the app's preferences (AppConfig's store). */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static void put(String key, Date date) {
        AppConfig.getInstance().putLong(key, date.getTime());
    }

    /** Keeps the date only when the key holds none yet. */
    public static void putIfAbsent(String key, Date date) {
        if (!AppConfig.getInstance().contains(key)) {
            put(key, date);
        }
    }
}
