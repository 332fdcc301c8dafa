package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.model.CommodityCacheModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * What the React Native pages keep across launches: their key-value store, the consents, and the
 * products last added to the cart. The privacy consent is the one that lets the SDKs start
 * (AppConfig's init switch). The caches bound to the country's store are dropped when it changes.
 */
public final class CacheManager {

    private static final String KEY_USER_PLAN = "user_plan_authorized";
    private static final String KEY_REGION = "authorized_region";
    private static final String KEY_PRIVACY_TIME = "privacy_authorized_time";
    private static final String KEY_RECOMMENDATION = "recommendation_enabled";
    private static final String KEY_COMMODITIES = "commodity_cache";
    private static CacheManager instance;
    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        prefs = context.getSharedPreferences("rn_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(BaseApplication.getApplication());
        }
        return instance;
    }

    public String getValue(String key, String defVal) {
        return key == null ? defVal : prefs.getString("kv_" + key, defVal);
    }

    /** A null value removes the key. */
    public void storeValue(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove("kv_" + key).apply();
        } else {
            prefs.edit().putString("kv_" + key, value).apply();
        }
    }

    public boolean isPrivacyAuthorized() {
        return AppConfig.getInstance().isInitEnabled();
    }

    public void setPrivacyAuthorized() {
        AppConfig.getInstance().setInitEnabled(true);
    }

    public void setAuthorizedRegion(String region) {
        prefs.edit().putString(KEY_REGION, region).apply();
    }

    public void setPrivacyAuthorizedTime(String time) {
        prefs.edit().putString(KEY_PRIVACY_TIME, time).apply();
    }

    public boolean isUserPlanAuthorized() {
        return prefs.getBoolean(KEY_USER_PLAN, false);
    }

    public void setUserPlanAuthorized() {
        prefs.edit().putBoolean(KEY_USER_PLAN, true).apply();
    }

    public boolean isRecommendationEnabled() {
        return prefs.getBoolean(KEY_RECOMMENDATION, true);
    }

    public Map<String, List<CommodityCacheModel>> getCommodityCache() {
        String json = prefs.getString(KEY_COMMODITIES, null);
        return json == null ? null : new Gson().<Map<String, List<CommodityCacheModel>>>fromJson(json,
                new TypeToken<Map<String, List<CommodityCacheModel>>>() { }.getType());
    }

    public void saveCommodityCache(Map<String, List<CommodityCacheModel>> cache) {
        prefs.edit().putString(KEY_COMMODITIES, new Gson().toJson(cache)).apply();
    }

    /** Drops the caches bound to the country's store (the country changed). */
    public void clear() {
        CartCacheManager.getInstance().clearCache();
    }
}
