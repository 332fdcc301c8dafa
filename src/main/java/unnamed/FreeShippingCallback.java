/*
 * Passes a successful free-shipping answer to the cart presenter. A failure is only logged with
 * its code and message, so the presenter hears nothing of it.
 */
package unnamed;

import com.dji.store.basic.ladder.model.CartFreeShippingModel;

/** Hands the free-shipping threshold to the cart presenter. */
public class FreeShippingCallback implements ApiClient.Callback<CartFreeShippingModel> {
    private final ShopCartPresenter presenter;

    public FreeShippingCallback(ShopCartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CartFreeShippingModel data) {
        presenter.onFreeShipping(data);
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.warn("free shipping query failed: " + code + " " + message);
    }
}
