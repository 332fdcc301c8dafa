package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process's cache of product information, by product slug. A change of country empties it
 * (prices and stock differ per country).
 */
public final class ProductInfoManager {

    private static final ProductInfoManager INSTANCE = new ProductInfoManager();

    private final Map<String, Object> products = new LinkedHashMap<>();

    private ProductInfoManager() {
    }

    public static ProductInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        products.clear();
    }
}
