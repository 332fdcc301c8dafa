package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and caches, kept in one preferences file.
 */
public final class AppConfig {

    public static final String KEY_INIT_ENABLED = "init_enabled";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_CHINA_CITY = "china_city";
    public static final String KEY_USA_CITY = "usa_city";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_CURRENT_USER = "current_user";
    public static final String KEY_PUSH_TOKEN = "push_token";
    public static final String KEY_ENVIRONMENT = "environment";

    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new AppConfig(context.getApplicationContext());
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The SDKs start only once the user has agreed to them.
     */
    public boolean isInitEnabled() {
        return prefs.getBoolean(KEY_INIT_ENABLED, false);
    }

    public void setInitEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_INIT_ENABLED, enabled).apply();
    }

    public String getCountryCode() {
        return prefs.getString(KEY_COUNTRY_CODE, null);
    }

    /** How many explore-tab leads the user followed (kept by the explore pages; tagged on add-to-cart events). */
    public int getExploreLeads() {
        return prefs.getInt("explore_leads", 0);
    }

    public String getChinaCity() {
        return prefs.getString(KEY_CHINA_CITY, null);
    }

    public String getUsaCity() {
        return prefs.getString(KEY_USA_CITY, null);
    }

    public void setChinaCity(String cityJson) {
        prefs.edit().putString(KEY_CHINA_CITY, cityJson).apply();
    }

    public void setUsaCity(String cityJson) {
        prefs.edit().putString(KEY_USA_CITY, cityJson).apply();
    }

    public String getLocation() {
        return prefs.getString(KEY_LOCATION, null);
    }

    /** A cached answer, by the address it came from; null when none is kept. */
    public String getCache(String url) {
        return prefs.getString("cache:" + url, null);
    }

    public void putCache(String url, String json) {
        prefs.edit().putString("cache:" + url, json).apply();
    }

    /** The server's flag for this user's search (a returning user); off until set. */
    public boolean getUserFlag() {
        return prefs.getBoolean("user_flag", false);
    }

    /** The user-data token (a JWT the store's logistics requests carry) and its expiry (epoch seconds). */
    public String getUserDataToken() {
        return prefs.getString("user_data_token", null);
    }

    public long getUserDataTokenExpiry() {
        return prefs.getLong("user_data_token_exp", 0L);
    }

    public void setUserDataToken(String token, long expiry) {
        prefs.edit().putString("user_data_token", token).putLong("user_data_token_exp", expiry).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * The signed-in user as JSON; null removes it.
     */
    public void setCurrentUser(String userJson) {
        putOrRemove(KEY_CURRENT_USER, userJson);
    }

    public void setPushToken(String token) {
        putOrRemove(KEY_PUSH_TOKEN, token);
    }

    public String getPushToken() {
        return prefs.getString(KEY_PUSH_TOKEN, null);
    }

    /** The server environment: 0 test, 1 production (the default), 2 staging. */
    public int getEnvironment() {
        return prefs.getInt(KEY_ENVIRONMENT, 1);
    }

    /** The gray-release (pre-release) page of the store. */
    public String getGrayUrl() {
        return new UrlConfig().getBaseUrl() + "gray";
    }

    private void putOrRemove(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static final String KEY_LOGIN_TOKEN = "login_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_LAST_LOGIN_USER_NAME = "last_login_user_name";
    public static final String KEY_LAST_LOGIN_KEY = "last_login_key";
    public static final String KEY_CART_UUID = "cart_uuid";
    public static final String KEY_CART_CODE = "cart_code";
    public static final String KEY_CART_VERSION = "cart_version";
    public static final String KEY_LOGIN_RECORD = "login_record";
    public static final String KEY_LOGIN_CACHE = "login_cache";
    public static final String KEY_CLIENT_ID = "client_id";

    public String getCurrentUser() {
        return prefs.getString(KEY_CURRENT_USER, null);
    }

    /** The personal invoice last filled in at checkout, or null. */
    public com.dji.store.basic.ladder.model.InvoiceModel getPersonInvoice() {
        String json = prefs.getString("person_invoice", null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, com.dji.store.basic.ladder.model.InvoicePersonModel.class);
    }

    public void setPersonInvoice(com.dji.store.basic.ladder.model.InvoicePersonModel invoice) {
        putOrRemove("person_invoice", invoice == null ? null : new com.google.gson.Gson().toJson(invoice));
    }

    /** The company invoice last filled in at checkout, or null. */
    public com.dji.store.basic.ladder.model.InvoiceCompanyModel getCompanyInvoice() {
        String json = prefs.getString("company_invoice", null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, com.dji.store.basic.ladder.model.InvoiceCompanyModel.class);
    }

    public void setCompanyInvoice(com.dji.store.basic.ladder.model.InvoiceCompanyModel invoice) {
        putOrRemove("company_invoice", invoice == null ? null : new com.google.gson.Gson().toJson(invoice));
    }

    /** The shipping method type last chosen at checkout. */
    public void saveShippingType(String type) {
        putOrRemove("shipping_type", type);
    }

    /** The address used by default at checkout; "" when none is chosen. */
    public void setDefaultAddressId(String id) {
        putOrRemove("default_address_id", id);
    }

    public String getLoginToken() {
        return prefs.getString(KEY_LOGIN_TOKEN, "");
    }

    public void setLoginToken(String token) {
        putOrRemove(KEY_LOGIN_TOKEN, token);
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        putOrRemove(KEY_USER_ID, userId);
    }

    /** The account (email or phone) last signed in with, offered on the sign-in screen. */
    public String getLastLoginUserName() {
        return prefs.getString(KEY_LAST_LOGIN_USER_NAME, "");
    }

    public void setLastLoginUserName(String userName) {
        putOrRemove(KEY_LAST_LOGIN_USER_NAME, userName);
    }

    /** The key of the device's last sign-in, as the account server gave it. */
    public String getLastLoginKey() {
        return prefs.getString(KEY_LAST_LOGIN_KEY, "");
    }

    public void setLastLoginKey(String key) {
        putOrRemove(KEY_LAST_LOGIN_KEY, key);
    }

    public String getLoginKey() {
        return getLastLoginKey();
    }

    /** This install's id, made once. */
    public String getClientId() {
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    public String getSessionId() {
        return getClientId();
    }

    public void setCartUuid(String uuid) {
        putOrRemove(KEY_CART_UUID, uuid);
    }

    public void setCartCode(String code) {
        putOrRemove(KEY_CART_CODE, code);
    }

    public void setCartVersion(long version) {
        prefs.edit().putLong(KEY_CART_VERSION, version).apply();
    }

    public void setLoginRecord(String record) {
        putOrRemove(KEY_LOGIN_RECORD, record);
    }

    public void setLoginCache(String cache) {
        putOrRemove(KEY_LOGIN_CACHE, cache);
    }

    /** Writes what the setters above left pending. */
    public void commit() {
        prefs.edit().commit();
    }

    public static final String KEY_ALLOWED_HOSTS = "allowed_hosts";

    /** Whether the user has allowed web pages of this host to use permissions (camera, files, location). */
    public boolean isHostAllowed(String host) {
        return host != null && prefs.getStringSet(KEY_ALLOWED_HOSTS, java.util.Collections.<String>emptySet()).contains(host);
    }

    /** Remembers that the user allowed this host's web pages to use permissions. */
    public void addAllowedHost(String host) {
        java.util.Set<String> hosts = new java.util.HashSet<>(prefs.getStringSet(KEY_ALLOWED_HOSTS, java.util.Collections.<String>emptySet()));
        hosts.add(host);
        prefs.edit().putStringSet(KEY_ALLOWED_HOSTS, hosts).apply();
    }

    public static final String KEY_COUNTRY = "country";
    public static final String KEY_FUNCTION_CONFIG = "function_config";
    public static final String KEY_MODULE_CONFIG = "module_config";
    public static final String KEY_FIRST_INSTALL_TIME = "first_install_time";

    /** The country the user chose (the country's JSON) and its code; null forgets both. */
    public void setCountry(String code, String countryJson) {
        putOrRemove(KEY_COUNTRY_CODE, code);
        putOrRemove(KEY_COUNTRY, countryJson);
    }

    public String getCountry() {
        return prefs.getString(KEY_COUNTRY, null);
    }

    public void setFunctionConfig(String config) {
        putOrRemove(KEY_FUNCTION_CONFIG, config);
    }

    public void setModuleConfig(String config) {
        putOrRemove(KEY_MODULE_CONFIG, config);
    }

    /** Whether the server's function config is in use (one was stored). */
    public boolean isFunctionConfigEnabled() {
        return !android.text.TextUtils.isEmpty(prefs.getString(KEY_FUNCTION_CONFIG, null));
    }

    /** When the app first started on this device (ms); taken at the first call. */
    public long getFirstInstallTime() {
        if (!prefs.contains(KEY_FIRST_INSTALL_TIME)) {
            prefs.edit().putLong(KEY_FIRST_INSTALL_TIME, System.currentTimeMillis()).apply();
        }
        return prefs.getLong(KEY_FIRST_INSTALL_TIME, 0L);
    }

    /** Drops the cached answers of the country's store (the cart and the cities). */
    public void clearCache() {
        prefs.edit().remove(KEY_CART_UUID).remove(KEY_CART_CODE).remove(KEY_CART_VERSION)
                .remove(KEY_CHINA_CITY).remove(KEY_USA_CITY).apply();
    }

    /** Drops what was cached for the signed-in user (the login cache and record). */
    public void clearUserCache() {
        prefs.edit().remove(KEY_LOGIN_CACHE).remove(KEY_LOGIN_RECORD).apply();
    }

    public static final String KEY_LAUNCH_TIME = "launch_time";
    public static final String KEY_AGREED_PRIVACY_SLUG = "agreed_privacy_slug";

    /** When the consent page was last shown (ms, as text). */
    public void saveLaunchTime(String time) {
        putOrRemove(KEY_LAUNCH_TIME, time);
    }

    /** The privacy text (its slug) the user agreed to. */
    public void saveAgreedPrivacySlug(String slug) {
        putOrRemove(KEY_AGREED_PRIVACY_SLUG, slug);
    }

    public String getAgreedPrivacySlug() {
        return prefs.getString(KEY_AGREED_PRIVACY_SLUG, null);
    }

    public static final String KEY_RECOMMENDATION = "personalized_recommendation";
    public static final String KEY_USER_PLAN = "user_plan";

    /** Personalised recommendations: on until the user turns them off. */
    public boolean isPersonalizedRecommendationEnabled() {
        return prefs.getBoolean(KEY_RECOMMENDATION, true);
    }

    public void setPersonalizedRecommendationEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_RECOMMENDATION, enabled).apply();
    }

    /** The user plan (usage analytics): on until the user leaves it. */
    public boolean isUserPlanEnabled() {
        return prefs.getBoolean(KEY_USER_PLAN, true);
    }

    public void enableUserPlan() {
        prefs.edit().putBoolean(KEY_USER_PLAN, true).apply();
    }

    public void disableUserPlan() {
        prefs.edit().putBoolean(KEY_USER_PLAN, false).apply();
    }

    /** The pay method last confirmed on the pay screen (PayModel JSON), the next order's default. */
    public void saveSelectedPayModel(String json) {
        prefs.edit().putString("selected_pay_model", json).apply();
    }

    public String getSelectedPayModel() {
        return prefs.getString("selected_pay_model", null);
    }

    /** Whether the store's web pay pages are told cookies are on (the "__r__" cookie); on unless turned off. */
    public boolean isCookieEnabled() {
        return prefs.getBoolean("cookie_enabled", true);
    }

    /** Notes that the pay screen told the user an overdue order was cancelled. */
    public void markAutoCancelShown() {
        prefs.edit().putBoolean("auto_cancel_shown", true).apply();
    }
}
