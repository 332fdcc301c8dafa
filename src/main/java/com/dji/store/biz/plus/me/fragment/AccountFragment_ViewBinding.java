/*
 * A ButterKnife binding for AccountFragment. The constructor looks up each view in the given root
 * and writes it into the matching fragment field, and unbind writes null back into those same
 * fields. The binding holds the fragment only between construction and unbind. A second unbind
 * throws, so each instance can be unbound once.
 */
package com.dji.store.biz.plus.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.basic.ladder.view.HorDeviceListView;
import com.dji.store.basic.ladder.view.HorOrderListView;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.me.SelectCardProfileView;

public class AccountFragment_ViewBinding implements Unbinder {

    /**
     * This is non-null from construction until the first unbind. unbind uses it both as its target
     * and as its flag that the call already happened.
     */
    public AccountFragment fragment;

    /**
     * The constructor must run on the UI thread after the layout holding every id below has been
     * inflated into source.
     */
    @UiThread
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        fragment = target;

        // Each lookup is required: ButterKnife throws IllegalStateException if the id is missing
        // from source or the view has another type. The quoted field text is used in that error
        // message.
        target.imvUserHeader = Utils.findRequiredViewAsType(source, R.id.imv_user_header, "field 'imvUserHeader'", CircleImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
        // The ids txt_orders, txt_address and txt_coupon are bound as LinearLayout rows, not
        // TextViews, so the layout must declare them as LinearLayout.
        target.txtOrders = Utils.findRequiredViewAsType(source, R.id.txt_orders, "field 'txtOrders'", LinearLayout.class);
        target.layoutDjiCredits = Utils.findRequiredViewAsType(source, R.id.layout_dji_credits, "field 'layoutDjiCredits'", LinearLayout.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", LinearLayout.class);
        target.txtCoupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txtCoupon'", LinearLayout.class);
        target.layoutForum = Utils.findRequiredViewAsType(source, R.id.layout_forum, "field 'layoutForum'", LinearLayout.class);
        target.layoutFeedBack = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'layoutFeedBack'", LinearLayout.class);
        target.layoutOnline = Utils.findRequiredViewAsType(source, R.id.layout_online, "field 'layoutOnline'", LinearLayout.class);
        target.layoutSet = Utils.findRequiredViewAsType(source, R.id.layout_set, "field 'layoutSet'", LinearLayout.class);
        // layoutDebug, layoutTest, netGray, autoLogin and testLayout are required as well. A
        // layout variant that leaves out these rows would fail here.
        target.layoutDebug = Utils.findRequiredViewAsType(source, R.id.layout_debug, "field 'layoutDebug'", LinearLayout.class);
        target.layoutTest = Utils.findRequiredViewAsType(source, R.id.layout_test, "field 'layoutTest'", LinearLayout.class);
        target.netGray = Utils.findRequiredViewAsType(source, R.id.net_gray, "field 'netGray'", TextView.class);
        target.autoLogin = Utils.findRequiredViewAsType(source, R.id.auto_login, "field 'autoLogin'", TextView.class);
        target.testLayout = Utils.findRequiredViewAsType(source, R.id.llTestLayout, "field 'testLayout'", LinearLayout.class);
        // The order and device lists use the custom HorOrderListView and HorDeviceListView types,
        // so a plain view under these ids would fail the type check.
        target.orderList = Utils.findRequiredViewAsType(source, R.id.hlvOrderList, "field 'orderList'", HorOrderListView.class);
        target.couponMini = Utils.findRequiredViewAsType(source, R.id.tvCouponMini, "field 'couponMini'", TextView.class);
        target.creditMini = Utils.findRequiredViewAsType(source, R.id.tvCreditMini, "field 'creditMini'", TextView.class);
        target.couponTab = Utils.findRequiredViewAsType(source, R.id.llCouponTab, "field 'couponTab'", LinearLayout.class);
        target.txtCouponTab = Utils.findRequiredViewAsType(source, R.id.tvCouponTab, "field 'txtCouponTab'", TextView.class);
        target.txtNoTrace = Utils.findRequiredViewAsType(source, R.id.no_trace, "field 'txtNoTrace'", TextView.class);
        target.txtPayNow = Utils.findRequiredViewAsType(source, R.id.fa_tv_pay_now, "field 'txtPayNow'", TextView.class);
        target.mTxtDevices = Utils.findRequiredViewAsType(source, R.id.txt_devices, "field 'mTxtDevices'", TextView.class);
        target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.hlvDeviceList, "field 'mDeviceList'", HorDeviceListView.class);
        target.mLayoutDevices = Utils.findRequiredViewAsType(source, R.id.layout_devices, "field 'mLayoutDevices'", LinearLayout.class);
        // findRequiredView does no cast, so this divider can be any View subclass.
        target.mDeviceViewInterval = Utils.findRequiredView(source, R.id.device_view_interval, "field 'mDeviceViewInterval'");
        target.mSelectCardProfileView = Utils.findRequiredViewAsType(source, R.id.select_card_profile_view, "field 'mSelectCardProfileView'", SelectCardProfileView.class);
        target.mLinearLogin = Utils.findRequiredViewAsType(source, R.id.linear_login, "field 'mLinearLogin'", LinearLayout.class);
        // AccountHeaderLayout lives in this package, so no import is needed. Its own inner fields
        // are filled by its separate binding when it is inflated.
        target.mAccountHeaderLayout = Utils.findRequiredViewAsType(source, R.id.account_header_layout, "field 'mAccountHeaderLayout'", AccountHeaderLayout.class);
        target.mCustomScrollView = Utils.findRequiredViewAsType(source, R.id.custom_scroll_view, "field 'mCustomScrollView'", CustomScrollView.class);
        target.imgArrowRight = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrowRight'", ImageView.class);
        target.mImgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'mImgShadow'", ImageView.class);
        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        target.mLayoutReferral = Utils.findRequiredViewAsType(source, R.id.layout_referral, "field 'mLayoutReferral'", LinearLayout.class);
        target.mSupportRedDot = Utils.findRequiredViewAsType(source, R.id.support_red_dot, "field 'mSupportRedDot'", TextView.class);
        target.mSupportTitle = Utils.findRequiredViewAsType(source, R.id.support_title, "field 'mSupportTitle'", TextView.class);
        target.mEventContainerLayout = Utils.findRequiredViewAsType(source, R.id.event_container_layout, "field 'mEventContainerLayout'", LinearLayout.class);
        target.mEventImageIv = Utils.findRequiredViewAsType(source, R.id.event_image_iv, "field 'mEventImageIv'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call super, or the fragment fields would keep their
     * view references.
     */
    @CallSuper
    @Override
    public void unbind() {
        AccountFragment target = fragment;
        // A second call finds fragment already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the binding no longer holds
        // the fragment.
        fragment = null;

        // Every field bound in the constructor is set back to null here, so the fragment keeps no
        // references to views after unbind. A field added to the constructor needs a matching line
        // in this list.
        target.imvUserHeader = null;
        target.txtUserName = null;
        target.layoutLogin = null;
        target.txtOrders = null;
        target.layoutDjiCredits = null;
        target.txtAddress = null;
        target.txtCoupon = null;
        target.layoutForum = null;
        target.layoutFeedBack = null;
        target.layoutOnline = null;
        target.layoutSet = null;
        target.layoutDebug = null;
        target.layoutTest = null;
        target.netGray = null;
        target.autoLogin = null;
        target.testLayout = null;
        target.orderList = null;
        target.couponMini = null;
        target.creditMini = null;
        target.couponTab = null;
        target.txtCouponTab = null;
        target.txtNoTrace = null;
        target.txtPayNow = null;
        target.mTxtDevices = null;
        target.mDeviceList = null;
        target.mLayoutDevices = null;
        target.mDeviceViewInterval = null;
        target.mSelectCardProfileView = null;
        target.mLinearLogin = null;
        target.mAccountHeaderLayout = null;
        target.mCustomScrollView = null;
        target.imgArrowRight = null;
        target.mImgShadow = null;
        target.mLayoutParent = null;
        target.mLayoutReferral = null;
        target.mSupportRedDot = null;
        target.mSupportTitle = null;
        target.mEventContainerLayout = null;
        target.mEventImageIv = null;
    }
}
