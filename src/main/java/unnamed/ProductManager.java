package unnamed;

/** The experiments the country's store page took part in; a new country starts without them. */
public final class ProductManager {

    private static final ProductManager INSTANCE = new ProductManager();

    private ProductManager() {
    }

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        ExperimentStore.INSTANCE.clear();
    }
}
