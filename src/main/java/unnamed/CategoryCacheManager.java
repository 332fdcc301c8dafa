package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The category pages parsed in this run, by the address they came from.
 */
public final class CategoryCacheManager {

    private static final Map<String, Object> CATEGORIES = new HashMap<>();

    private CategoryCacheManager() {
    }

    public static synchronized void put(String url, Object category) {
        CATEGORIES.put(url, category);
    }
}
