/*
 * Connects the eighteen views of one coupon row to the public fields of
 * CouponBaseAdapter.ViewHolder, and releases them again. The constructor looks up each view by id
 * in the row and assigns it. It checks the view's class for every field except the two typed as
 * plain View. unbind nulls the same eighteen fields and detaches the holder, after which a second
 * unbind throws. The class is final, and its unbind has no CallSuper marking, unlike the other
 * bindings here.
 */
package com.dji.store.biz.purchase.coupon.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public final class CouponBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set before any lookup and null after unbind.
   */
  public CouponBaseAdapter.ViewHolder target;

  @UiThread
  public CouponBaseAdapter$ViewHolder_ViewBinding(CouponBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes
    // findRequiredViewAsType throw, so the row layout must contain all of these ids.
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mItemLayout'", FrameLayout.class);
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.check_coupon, "field 'mCheckView'", CheckBox.class);
    target.mTvCouponName = Utils.findRequiredViewAsType(source, R.id.txt_coupon_name, "field 'mTvCouponName'", TextView.class);
    // The txt_discount view goes into mTvCouponLastName; the error message quotes the field name,
    // not the id.
    target.mTvCouponLastName = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'mTvCouponLastName'", TextView.class);
    target.mTvCouponType = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'mTvCouponType'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.imv_coupon, "field 'mCover'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.txt_coupon_tips, "field 'mTvTime'", TextView.class);
    target.mTvCouponCode = Utils.findRequiredViewAsType(source, R.id.txt_coupon_code, "field 'mTvCouponCode'", TextView.class);
    target.mTvCouponCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvCodeTitle, "field 'mTvCouponCodeTitle'", TextView.class);
    target.mTvUseRemain = Utils.findRequiredViewAsType(source, R.id.tvUseRemain, "field 'mTvUseRemain'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'mTvDetail'", TextView.class);
    target.mDetailIcon = Utils.findRequiredViewAsType(source, R.id.ivDetail, "field 'mDetailIcon'", ImageView.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'mDetailLayout'", LinearLayout.class);
    target.mNewTag = Utils.findRequiredViewAsType(source, R.id.tvNewTag, "field 'mNewTag'", TextView.class);
    // findRequiredView only checks that the id exists, because mTopCover is typed as plain View.
    target.mTopCover = Utils.findRequiredView(source, R.id.vTopCover, "field 'mTopCover'");
    target.mChoseLayoutTop = Utils.findRequiredViewAsType(source, R.id.llChoseLayout, "field 'mChoseLayoutTop'", LinearLayout.class);
    target.mChoseLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ivChoseLayout, "field 'mChoseLayoutBottom'", ImageView.class);
    target.mTopDeliver = Utils.findRequiredView(source, R.id.vTopDeliver, "field 'mTopDeliver'");
  }

  @Override
  public void unbind() {
    // Target is read and cleared first, so the fields below are nulled once per binding.
    CouponBaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLayout = null;
    target.mCheckView = null;
    target.mTvCouponName = null;
    target.mTvCouponLastName = null;
    target.mTvCouponType = null;
    target.mCover = null;
    target.mTvTime = null;
    target.mTvCouponCode = null;
    target.mTvCouponCodeTitle = null;
    target.mTvUseRemain = null;
    target.mTvDetail = null;
    target.mDetailIcon = null;
    target.mDetailLayout = null;
    target.mNewTag = null;
    target.mTopCover = null;
    target.mChoseLayoutTop = null;
    target.mChoseLayoutBottom = null;
    target.mTopDeliver = null;
  }
}
