/*
 * Toggles the shopping cart's bill panel by reading and driving the fragment's ShopCartHover.
 */
package unnamed;

import android.view.View;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;
import com.dji.store.biz.purchase.views.ShopCartHover;

/** Tapping the bar opens the bill's detail panel (subtotal, shipping, tax), or closes it. */
public class BillOpenClickListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    public BillOpenClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopCartHover hover = fragment.billHover;
        // Taps during an animation are ignored, so a second tap cannot start an overlapping one.
        if (hover.animating) {
            return;
        }
        if (hover.expanded) {
            hover.hide();
            return;
        }
        // To open, the cover is shown first, then the panel slides from its hidden offset to 0
        // while the cover fades in to half opacity.
        hover.coverView.setVisibility(View.VISIBLE);
        hover.setStatus(true);
        hover.animateTopTranslation(hover.hiddenOffset, 0);
        hover.animateCoverAlpha(0f, 0.5f);
    }
}
