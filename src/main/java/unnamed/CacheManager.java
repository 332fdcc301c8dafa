package unnamed;

/** The caches bound to the country's store, dropped when the country changes. */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        CartCacheManager.getInstance().clearCache();
    }
}
