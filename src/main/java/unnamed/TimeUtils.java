package unnamed;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time left until an end date, as the countdowns show it.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * "HH:mm:ss" left until end, with "Nd " before it while a day or more is left; "" once end
     * has passed or there is no end.
     */
    public static String formatRemaining(Date end) {
        if (end == null) {
            return "";
        }
        long left = end.getTime() - System.currentTimeMillis();
        if (left <= 0) {
            return "";
        }
        long seconds = TimeUnit.MILLISECONDS.toSeconds(left);
        long days = seconds / 86400;
        long h = seconds % 86400 / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        return days > 0 ? days + "d " + time : time;
    }

    /**
     * Whole days left until end; 0 when less than a day is left, end has passed or there is no
     * end (a countdown reads it once more right after it stopped).
     */
    public static int getRemainingDays(Date end) {
        if (end == null) {
            return 0;
        }
        long left = end.getTime() - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) TimeUnit.MILLISECONDS.toDays(left);
    }

    /**
     * A server date text as a Date; null when it is empty or unreadable.
     */
    public static Date toDate(String text) {
        long millis = DateUtils.parseTimeMillis(text);
        return millis == 0 ? null : new Date(millis);
    }

    /** The time of an article's date ("2026-12-01T10:00:00", local time); 0 when unreadable. */
    public static long parseDate(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).parse(date).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A time as the device shows dates. */
    public static String formatTime(android.content.Context context, long time) {
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(time));
    }
}
