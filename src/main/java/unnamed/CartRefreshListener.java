/*
 * Hands a pull-to-refresh gesture on the cart to the cart fragment's presenter.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** Pulling the cart down reloads it from the server. */
public class CartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ShopCartFragment fragment;

    public CartRefreshListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The presenter is read at the moment of the pull, so it must be set on the fragment
        // before the user can refresh.
        fragment.presenter.loadCart(true);
    }
}
