/*
 * Binds the check control of each coupon row; the row and its check view share one click action.
 * That action flips the tapped coupon, clears every coupon in the list, redraws, and posts a
 * CouponSelectEvent with the coupon when it became checked or null when it was unchecked.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dji.store.basic.ladder.event.CouponSelectEvent;
import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.biz.purchase.coupon.adapter.CouponBaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** Coupons an order can use: one at a time is checked; a tap checks it (or unchecks it) and tells CouponSelectEvent. */
public class CouponAdapter extends CouponBaseAdapter {
    public CouponAdapter(Context context, List<CouponModel> coupons) {
        super(context, coupons);
    }

    @Override
    public void bindExtra(final CouponModel coupon, ViewHolder viewHolder) {
        viewHolder.mNewTag.setVisibility(View.GONE);
        viewHolder.mTopCover.setVisibility(View.GONE);
        viewHolder.mCheckView.setVisibility(View.VISIBLE);
        viewHolder.mCheckView.setChecked(coupon.isChecked());
        View.OnClickListener pick = v -> {
            // The new state is read before the loop clears every flag, since that loop also resets
            // the tapped coupon.
            boolean check = !coupon.isChecked();
            for (CouponModel c : coupons) {
                c.setChecked(false);
            }
            coupon.setChecked(check);
            notifyDataSetChanged();
            EventBus.getDefault().post(new CouponSelectEvent(check ? coupon : null));
        };
        viewHolder.mItemLayout.setOnClickListener(pick);
        viewHolder.mCheckView.setOnClickListener(pick);
    }
}
