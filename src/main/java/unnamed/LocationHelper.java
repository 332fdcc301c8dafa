package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Where the user is: the country of the device's locale until a location is known.
 */
public final class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    private Context context;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Lowercase ISO country code, e.g. "cn" or "us"; null when the locale names none.
     */
    public String getCountryCode() {
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? null : country.toLowerCase(Locale.ROOT);
    }
}
