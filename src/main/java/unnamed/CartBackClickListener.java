/*
 * On a click, finishes the activity that hosts the given cart fragment, so the whole screen
 * closes, not just the fragment.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** The cart's back button closes the cart screen. */
public class CartBackClickListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public CartBackClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, so a late click does nothing.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
