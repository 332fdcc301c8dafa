package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts from the server.
 */
public final class DateUtils {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private DateUtils() {
    }

    /**
     * Milliseconds since the epoch of an ISO-8601 or "yyyy-MM-dd[ HH:mm:ss]" date (UTC when it
     * names no zone); 0 when the text is empty or none of these.
     */
    public static long parseTimeMillis(String date) {
        if (StringUtils.isBlank(date)) {
            return 0;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(date.trim()).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    /** The date of a server date text (see parseTimeMillis); null when it is none. */
    public static java.util.Date parse(String date) {
        long millis = parseTimeMillis(date);
        return millis == 0 ? null : new java.util.Date(millis);
    }

    /** The time left until a date as "HH:mm:ss"; empty once it has passed. */
    public static String format(java.util.Date until) {
        long left = (until.getTime() - System.currentTimeMillis()) / 1000;
        if (left <= 0) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }
}
