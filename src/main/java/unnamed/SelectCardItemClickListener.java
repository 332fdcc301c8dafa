package unnamed;

import android.view.View;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** Tapping the select card opens the membership page. */
public class SelectCardItemClickListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public SelectCardItemClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track("cart_select_card");
        if (fragment.getActivity() != null) {
            CategoryNavigator.openWebPage(fragment.getActivity(), new UrlConfig().getBaseUrl() + "select");
        }
    }
}
