/*
 * Shows usable coupons in the base adapter's rows. Each row hides its check box and top cover, and
 * shows the new tag only when the coupon's code is in the list given to setNewCouponCodes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.biz.purchase.coupon.adapter.CouponBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Coupons that can be used; the ones just received are tagged new. */
public class AvailableCouponAdapter extends CouponBaseAdapter {
    private List<String> newCodes = new ArrayList<>();

    public AvailableCouponAdapter(Context context, List<CouponModel> coupons) {
        super(context, coupons);
    }

    public void setNewCouponCodes(List<String> codes) {
        // The list is kept as given and must not be null, since bindExtra calls contains on it for
        // every row.
        newCodes = codes;
        notifyDataSetChanged();
    }

    @Override
    public void bindExtra(CouponModel coupon, ViewHolder viewHolder) {
        viewHolder.mCheckView.setVisibility(View.GONE);
        viewHolder.mTopCover.setVisibility(View.GONE);
        viewHolder.mNewTag.setVisibility(newCodes.contains(coupon.getCode()) ? View.VISIBLE : View.GONE);
    }
}
