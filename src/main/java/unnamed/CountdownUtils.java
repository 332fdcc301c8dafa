package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The order's payment deadline: parsed from the server's time and shown as the time left. */
public final class CountdownUtils {

    private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss"};

    private CountdownUtils() {
    }

    /** The deadline, or null for text in neither form. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String format : FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** The time left until the deadline as "HH:mm:ss" ("00:00:00" once past). */
    public static String formatCountdown(Date deadline, Context context) {
        long left = deadline == null ? 0 : Math.max(0, deadline.getTime() - System.currentTimeMillis()) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }
}
