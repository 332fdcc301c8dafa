package unnamed;

import java.util.Locale;

/** Numbers as the logs write them: two decimals, a dot as the separator. */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
