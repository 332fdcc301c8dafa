package unnamed;

import android.content.Context;

import com.dji.store.basic.ladder.model.CountryListModelV5;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
        continents = readContinents(context);
    }

    /** The countries the store is sold in, by continent (res/raw/countries). */
    public static List<CountryListModelV5.Continent> continents = new ArrayList<>();

    private static List<CountryListModelV5.Continent> readContinents(Context context) {
        try (InputStream in = context.getResources().openRawResource(com.dji.store.basic.ladder.R.raw.countries)) {
            String json = new String(readAll(in), StandardCharsets.UTF_8);
            CountryListModelV5 list = new Gson().fromJson(json, CountryListModelV5.class);
            return list.getData();
        } catch (IOException e) {
            throw new IllegalStateException("countries unreadable", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Whether the user has chosen a country. */
    public boolean hasCountry() {
        return AppConfig.getInstance() != null && AppConfig.getInstance().getCountry() != null;
    }

    /** Whether this is the country the store is shown for (same code). */
    public boolean isCurrentCountry(CountryModelV5 country) {
        return isSameCountry(getCurrentCountry(), country);
    }

    /** The store is shown for this country from now on. */
    public void setCurrentCountry(CountryModelV5 country) {
        AppConfig.getInstance().setCountry(country.getCountry_code(), new Gson().toJson(country));
    }

    /** Whether both name the same country (by code, any case); false when either is null. */
    public static boolean isSameCountry(CountryModelV5 a, CountryModelV5 b) {
        return a != null && b != null && a.getCountry_code() != null
                && a.getCountry_code().equalsIgnoreCase(b.getCountry_code());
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
     * The country the store is shown for: the one the user chose, else the list's entry for the
     * locale's code, else one built from the locale (its code, name and language; currency
     * details stay unset for it).
     */
    public CountryModelV5 getCurrentCountry() {
        if (hasCountry()) {
            return new Gson().fromJson(AppConfig.getInstance().getCountry(), CountryModelV5.class);
        }
        for (CountryListModelV5.Continent continent : continents) {
            for (CountryModelV5 listed : continent.getCountries()) {
                if (listed.getCountry_code().equals(getCountryCode())) {
                    return listed;
                }
            }
        }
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
        return isUsRegion();
    }

    /** Whether a country code is mainland China's ("cn", any case). */
    public static boolean isChinaCode(String countryCode) {
        return "cn".equalsIgnoreCase(countryCode);
    }

    /** The store's host (the store.base.url setting), ending in "/". */
    public String getHost() {
        return new UrlConfig().getBaseUrl();
    }

    /** The store shown is the USA's: its places are states. */
    public boolean isUsRegion() {
        return "us".equalsIgnoreCase(getCurrentCountry().getCountry_code());
    }

    /** The store shown is mainland China's. */
    public boolean isPrimaryRegion() {
        return isChinaCode(getCurrentCountry().getCountry_code());
    }

    /** The store shown is Hong Kong's. */
    public boolean isSecondaryRegion() {
        return "hk".equalsIgnoreCase(getCurrentCountry().getCountry_code());
    }

    /** The key of the web pages kept for the user's country and language. */
    public String getCacheKey() {
        return getCountryCode() + "_" + getLanguage();
    }

    /** The host of the store's product pages. */
    public String getProductHost() {
        return android.net.Uri.parse(getHost()).getHost();
    }

    /** The US store, whose prices leave out the sales tax that the order adds. */
    public boolean isTaxRegion() {
        return isUsStore();
    }

    public boolean isCanada() {
        return "ca".equalsIgnoreCase(getCurrentCountry().getCountry_code());
    }

    /** Whether prices show their currency first: all but the euro's. */
    public boolean isPrefixCurrency() {
        return !"EUR".equals(getCurrencyUnit());
    }
}
