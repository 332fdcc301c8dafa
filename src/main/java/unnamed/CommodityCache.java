/*
 * Keeps cached cart products per key. The map is read lazily from the private "commodity_cache"
 * preferences, where it is stored as Gson JSON under "map", and it is written back whole on each
 * save. Both methods share the in-memory map under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.basic.ladder.model.CommodityCacheModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The products the user put in the cart on this device, by cache key, kept in preferences. */
public final class CommodityCache {
    public static final CommodityCache INSTANCE = new CommodityCache();
    private Map<String, List<CommodityCacheModel>> cacheMap;

    private CommodityCache() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("commodity_cache", Context.MODE_PRIVATE);
    }

    /** Loads the map from preferences on first use. */
    public synchronized Map<String, List<CommodityCacheModel>> getCacheMap() {
        // Read from preferences only once. Later calls return the same map, and edits to it
        // persist only through saveCacheMap.
        if (cacheMap == null) {
            String json = prefs().getString("map", null);
            cacheMap = json == null ? new HashMap<String, List<CommodityCacheModel>>()
                    : new Gson().<Map<String, List<CommodityCacheModel>>>fromJson(json, new TypeToken<Map<String, List<CommodityCacheModel>>>() {}.getType());
        }
        return cacheMap;
    }

    public synchronized void saveCacheMap(Map<String, List<CommodityCacheModel>> map) {
        cacheMap = map;
        // The in-memory map is replaced first, so readers see it at once, while apply() writes to
        // disk in the background.
        prefs().edit().putString("map", new Gson().toJson(map)).apply();
    }
}
