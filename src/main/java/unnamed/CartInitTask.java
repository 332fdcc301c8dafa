package unnamed;

/** Loads the cart's local product cache off the main thread when the cart screen starts. */
public class CartInitTask implements Runnable {
    @Override
    public void run() {
        CommodityCache.INSTANCE.getCacheMap();
    }
}
