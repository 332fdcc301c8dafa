/*
 * Formats seconds since the epoch as a UTC calendar date, multiplying by 1000 for Date; 86400
 * gives "1970.01.02" whatever the device's zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Dates of a UTC time in seconds, as "yyyy.MM.dd". */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long utcSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(utcSeconds * 1000));
    }
}
