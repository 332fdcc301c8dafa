package unnamed;

import android.view.View;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** Tapping the select card opens the membership page, signed in with the user's cookies. */
public class SelectCardItemClickListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public SelectCardItemClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track("cart_select_card");
        if (fragment.getActivity() != null) {
            CategoryNavigator.openWeb(fragment.getActivity(), new UrlConfig().getBaseUrl() + "select", null, true);
        }
    }
}
