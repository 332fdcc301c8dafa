/*
 * Binds a CouponListActivity's available, used and expired radio buttons, their radio group, the
 * coupon list and the empty-state text and image to views in the given source. The constructor
 * fills the activity's public fields. unbind sets each field back to null and detaches the
 * activity, so a second call is rejected.
 */
package com.dji.store.biz.purchase.coupon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class CouponListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is the state the check in unbind tests.
     */
    public CouponListActivity target;

    @UiThread
    public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
        // Stored before the lookups so unbind can later reach the same activity.
        this.target = target;

        target.radioAvailable = Utils.findRequiredViewAsType(source, R.id.radio_btn_available, "field 'radioAvailable'", RadioButton.class);
        target.radioUsed = Utils.findRequiredViewAsType(source, R.id.radio_btn_used, "field 'radioUsed'", RadioButton.class);
        target.radioExpired = Utils.findRequiredViewAsType(source, R.id.radio_btn_expired, "field 'radioExpired'", RadioButton.class);
        target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radio_group_type, "field 'radioGroupType'", RadioGroup.class);
        target.couponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list_view, "field 'couponListView'", ListView.class);
        // The no-coupon views are required too: if the layout lacks txt_no_coupon or ivNoCoupon,
        // the constructor throws.
        target.noCouponText = Utils.findRequiredViewAsType(source, R.id.txt_no_coupon, "field 'noCouponText'", TextView.class);
        target.noCouponImage = Utils.findRequiredViewAsType(source, R.id.ivNoCoupon, "field 'noCouponImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, which makes this binding single-use.
        this.target = null;

        target.radioAvailable = null;
        target.radioUsed = null;
        target.radioExpired = null;
        target.radioGroupType = null;
        target.couponListView = null;
        target.noCouponText = null;
        target.noCouponImage = null;
    }
}
