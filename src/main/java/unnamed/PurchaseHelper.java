package unnamed;

/** Sets the shop's local state up before an address or checkout screen uses it. */
public final class PurchaseHelper {
    private PurchaseHelper() {
    }

    /** Loads the local product cache the cart and checkout keep. */
    public static void init() {
        CommodityCache.INSTANCE.getCacheMap();
    }
}
