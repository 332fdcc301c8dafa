package unnamed;

import com.dji.store.basic.ladder.view.HoverView;
import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** Follows the bill panel's state for the cart screen. */
public class BillStatusChangedListener implements HoverView.OnStatusChangedListener {
    private final ShopCartFragment fragment;

    public BillStatusChangedListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }
}
