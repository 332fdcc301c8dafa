package unnamed;

import android.content.Context;

import com.dji.store.basic.ladder.model.CountryModelV5;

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

    /** The currency of the user's country (e.g. "USD"), from the locale. */
    public String getCurrencyUnit() {
        try {
            return java.util.Currency.getInstance(locale()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }

    /** The user's store region: the country code. */
    public String getRegion() {
        return getCountryCode();
    }

    /** Same as {@link #getCountryCode()}. */
    public String getCountry() {
        return getCountryCode();
    }

    /** Whether the app shows Chinese (the locale's language is "zh"). */
    public boolean isChineseLocale() {
        return "zh".equals(getLanguage());
    }

    /** Lowercase ISO language code of the locale, e.g. "en". */
    public String getLanguage() {
        return locale().getLanguage().toLowerCase(Locale.ROOT);
    }

    /**
     * Key of the user's language in the server's localized name maps: the language code, with
     * the country for Chinese ("zh-CN", "zh-TW"), e.g. "en".
     */
    public String getLanguageKey() {
        String language = getLanguage();
        if ("zh".equals(language) && !locale().getCountry().isEmpty()) {
            return language + "-" + locale().getCountry().toUpperCase(Locale.ROOT);
        }
        return language;
    }

    /**
     * The country the store is shown for, from the locale: its code, name and language. Currency
     * details stay unset until the server's country list names them.
     */
    public CountryModelV5 getCurrentCountry() {
        Locale locale = locale();
        CountryModelV5 country = new CountryModelV5();
        country.setCountry_code(getCountryCode());
        country.setCountry(locale.getDisplayCountry(Locale.ENGLISH));
        country.setCountry_english(locale.getDisplayCountry(Locale.ENGLISH));
        country.setLanguage(locale.getDisplayLanguage(Locale.ENGLISH));
        country.setLanguage_code(getLanguage());
        country.setUrl_lang(getLanguage());
        return country;
    }

    private Locale locale() {
        return context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    /** Mainland China, where phone accounts, WeChat and SIM sign-in are offered. */
    public boolean isMainland() {
        return "cn".equals(getCountryCode());
    }

    public boolean isDomestic() {
        return isMainland();
    }

    /** Whether a country is known to decide the region by. */
    public boolean isLocationAvailable() {
        return getCountryCode() != null;
    }

    /** The last known position of the device (the application's); null until one is known. */
    public com.amap.api.maps.model.LatLng getLastLatLng() {
        com.dji.store.basic.ladder.base.application.BaseApplication app =
                com.dji.store.basic.ladder.base.application.BaseApplication.getInstance();
        return app == null ? null : app.getLatLng();
    }

    /** Whether the store shown is the USA's (by the country code). */
    public boolean isUsStore() {
        return "us".equals(getCountryCode());
    }

    /** Whether a country code is mainland China's ("cn", any case). */
    public static boolean isChinaCode(String countryCode) {
        return "cn".equalsIgnoreCase(countryCode);
    }

    /** The store's host (the store.base.url setting), ending in "/". */
    public String getHost() {
        return new UrlConfig().getBaseUrl();
    }

    /** The US store, whose prices leave out the sales tax that the order adds. */
    public boolean isTaxRegion() {
        return isUsStore();
    }

    public boolean isCanada() {
        return "ca".equals(getCountryCode());
    }

    /** Whether prices show their currency first: all but the euro's. */
    public boolean isPrefixCurrency() {
        return !"EUR".equals(getCurrencyUnit());
    }
}
