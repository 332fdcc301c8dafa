package unnamed;

import android.content.Context;
import android.view.View;

import com.dji.store.basic.ladder.model.CouponModel;
import com.dji.store.biz.purchase.coupon.adapter.CouponBaseAdapter;

import java.util.List;

/** Coupons this order can't use: under a grey cover, with the reason in place of the detail. */
public class UnavailableCouponAdapter extends CouponBaseAdapter {
    public UnavailableCouponAdapter(Context context, List<CouponModel> coupons) {
        super(context, coupons);
    }

    @Override
    public void bindExtra(CouponModel coupon, ViewHolder viewHolder) {
        viewHolder.mCheckView.setVisibility(View.GONE);
        viewHolder.mNewTag.setVisibility(View.GONE);
        viewHolder.mTopCover.setVisibility(View.VISIBLE);
        if (coupon.getUnavailable_reason() != null) {
            viewHolder.mTvDetail.setText(coupon.getUnavailable_reason());
        }
    }
}
