package unnamed;

import com.dji.store.basic.ladder.model.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/** What goes to checkout: the products and the cart items (as JSON) being bought. */
public final class CheckoutManager {
    private static final CheckoutManager INSTANCE = new CheckoutManager();
    private List<ProductEntity> products = new ArrayList<>();
    private String items;
    private Object callback;

    private CheckoutManager() {
    }

    public static CheckoutManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setItems(String items) {
        this.items = items;
    }

    public synchronized String getItems() {
        return items;
    }

    public synchronized void setProducts(List<ProductEntity> products) {
        this.products = products == null ? new ArrayList<ProductEntity>() : products;
    }

    public synchronized List<ProductEntity> getProducts() {
        return products;
    }

    public synchronized void setCallback(Object callback) {
        this.callback = callback;
    }

    /** After an order is placed nothing is left to check out. */
    public synchronized void clear() {
        products = new ArrayList<>();
        items = null;
        callback = null;
    }
}
