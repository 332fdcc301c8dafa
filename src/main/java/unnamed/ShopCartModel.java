package unnamed;

import com.dji.store.basic.ladder.model.Commodity;

import java.util.List;

/** The cart on the server: load, change a quantity, delete, select. */
public interface ShopCartModel {
    void loadCart(ApiClient.Callback<ShopCartModelImpl.CartData> callback);

    void changeQuantity(Commodity item, int quantity, ApiClient.Callback<ShopCartModelImpl.CartData> callback);

    void delete(Commodity item, ApiClient.Callback<ShopCartModelImpl.CartData> callback);

    void select(List<Commodity> selected, ApiClient.Callback<ShopCartModelImpl.CartData> callback);
}
