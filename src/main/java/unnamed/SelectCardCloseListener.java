package unnamed;

import android.view.View;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** Closing the select card hides it for good (the "cart_item_close_num" preference). */
public class SelectCardCloseListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public SelectCardCloseListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.putBoolean("cart_item_close_num", true);
        fragment.hideSelectCard();
    }
}
