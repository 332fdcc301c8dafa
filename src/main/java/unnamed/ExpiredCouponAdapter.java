/*
 * Extends the shared coupon adapter for expired coupons. Its bindExtra hides each row's check view
 * and new tag and shows the top cover, so the row looks covered and offers no choice.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.biz.purchase.coupon.adapter.CouponBaseAdapter;

import java.util.List;

/** Coupons that are expired: shown under a grey cover, none can be chosen. */
public class ExpiredCouponAdapter extends CouponBaseAdapter {
    public ExpiredCouponAdapter(Context context, List<CouponModel> coupons) {
        super(context, coupons);
    }

    @Override
    public void bindExtra(CouponModel coupon, ViewHolder viewHolder) {
        viewHolder.mCheckView.setVisibility(View.GONE);
        viewHolder.mNewTag.setVisibility(View.GONE);
        viewHolder.mTopCover.setVisibility(View.VISIBLE);
    }
}
