/*
 * Holds one process-wide cart object in a singleton made at class load; clearCache only drops the
 * reference.
 */
package unnamed;

/** The cached cart of the signed-in user. */
public final class CartCacheManager {
    private static final CartCacheManager INSTANCE = new CartCacheManager();
    /**
     * volatile, so a clear on one thread is seen by readers on other threads.
     */
    private volatile Object cart;

    private CartCacheManager() {
    }

    public static CartCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        cart = null;
    }
}
