package com.dji.store.biz.purchase.order.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

/**
 * Binds the 41 view fields of OrderCreateV2Activity. unbind() nulls the same 41, so the two lists
 * have to change together.
 */
public class OrderCreateV2Activity_ViewBinding implements Unbinder {
  public OrderCreateV2Activity target;

  /**
   * Call on the main thread, since every lookup reads the view tree under source.
   */
  @UiThread
  public OrderCreateV2Activity_ViewBinding(OrderCreateV2Activity target, View source) {
    this.target = target;

    // Every lookup is required. A layout variant may set a section to GONE and still bind, but
    // removing the view throws IllegalStateException here.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.mOrderAlert = Utils.findRequiredViewAsType(source, R.id.llOrderAlert, "field 'mOrderAlert'", LinearLayout.class);
    target.mAlertHint = Utils.findRequiredViewAsType(source, R.id.tvAlertHint, "field 'mAlertHint'", TextView.class);
    target.mAlertLink = Utils.findRequiredViewAsType(source, R.id.tvAlertLink, "field 'mAlertLink'", TextView.class);
    target.mLayoutShippingAddress = Utils.findRequiredViewAsType(source, R.id.layout_shipping_address, "field 'mLayoutShippingAddress'", LinearLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.txt_user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'mUserAddress'", TextView.class);
    target.mCheckSms = Utils.findRequiredViewAsType(source, R.id.check_sms, "field 'mCheckSms'", CheckBox.class);
    target.mLayoutSms = Utils.findRequiredViewAsType(source, R.id.layout_sms, "field 'mLayoutSms'", LinearLayout.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.llCouponLayout, "field 'mCouponLayout'", LinearLayout.class);
    target.mCouponNum = Utils.findRequiredViewAsType(source, R.id.tvCouponNum, "field 'mCouponNum'", TextView.class);
    target.mCouponGo = Utils.findRequiredViewAsType(source, R.id.ivCouponGo, "field 'mCouponGo'", ImageView.class);
    target.mCreditLayout = Utils.findRequiredViewAsType(source, R.id.llCreditLayout, "field 'mCreditLayout'", LinearLayout.class);
    target.mCreditBalance = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'mCreditBalance'", TextView.class);
    target.mCreditNum = Utils.findRequiredViewAsType(source, R.id.tvCreditNum, "field 'mCreditNum'", TextView.class);
    target.mCreditSelect = Utils.findRequiredViewAsType(source, R.id.cbCreditSelect, "field 'mCreditSelect'", CheckBox.class);
    target.mInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceLayout, "field 'mInvoiceLayout'", LinearLayout.class);
    target.mInvoiceTip = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTip, "field 'mInvoiceTip'", TextView.class);
    target.mInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTitle, "field 'mInvoiceTitle'", TextView.class);
    target.mSubTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'mSubTotalPrice'", TextView.class);
    target.mShippingCost = Utils.findRequiredViewAsType(source, R.id.txt_shipping_cost, "field 'mShippingCost'", TextView.class);
    // The price rows are bound as RelativeLayout while most containers here are LinearLayout. The
    // class given must match the layout tag, or the cast check throws.
    target.mCouponPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_price, "field 'mCouponPriceLayout'", RelativeLayout.class);
    target.mCouponPrice = Utils.findRequiredViewAsType(source, R.id.txt_coupon_price, "field 'mCouponPrice'", TextView.class);
    target.mCreditPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_credit_price, "field 'mCreditPriceLayout'", RelativeLayout.class);
    target.mCreditPrice = Utils.findRequiredViewAsType(source, R.id.txt_credit_price, "field 'mCreditPrice'", TextView.class);
    target.mTaxPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_tax_price, "field 'mTaxPriceLayout'", RelativeLayout.class);
    target.mTaxPrice = Utils.findRequiredViewAsType(source, R.id.txt_tax_price, "field 'mTaxPrice'", TextView.class);
    target.mTaxIcon = Utils.findRequiredViewAsType(source, R.id.ivTaxTip, "field 'mTaxIcon'", ImageView.class);
    // mTotalPriceOfSummary (txt_total) and mTotalPrice (tvTotalPrice) come from two different ids,
    // so they are separate views.
    target.mTotalPriceOfSummary = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTotalPriceOfSummary'", TextView.class);
    target.mTaxTips = Utils.findRequiredViewAsType(source, R.id.tvTaxTips, "field 'mTaxTips'", TextView.class);
    target.mOrderProducts = Utils.findRequiredViewAsType(source, R.id.llOrderProducts, "field 'mOrderProducts'", LinearLayout.class);
    target.mSupportLayout = Utils.findRequiredViewAsType(source, R.id.flSupportLayout, "field 'mSupportLayout'", FrameLayout.class);
    target.mTermsOfSale = Utils.findRequiredViewAsType(source, R.id.tvTermsOfSale, "field 'mTermsOfSale'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTotalPrice'", TextView.class);
    // mSubmit is only a TextView here, although tvSubmit is a SubmitButton on the invoice edit
    // screen. Each binding follows its own layout's declaration.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'mSubmit'", TextView.class);
    target.llShippingMethod = Utils.findRequiredViewAsType(source, R.id.ll_shipping_method, "field 'llShippingMethod'", LinearLayout.class);
    // Bound as the androidx RecyclerView, so the layout must use that class or a subclass of it.
    target.rvShippingMethod = Utils.findRequiredViewAsType(source, R.id.rv_shipping_method, "field 'rvShippingMethod'", RecyclerView.class);
    target.tvShoppingTitle = Utils.findRequiredViewAsType(source, R.id.tv_shopping_title, "field 'tvShoppingTitle'", TextView.class);
    target.llBindPhoneAlert = Utils.findRequiredViewAsType(source, R.id.llBindPhoneAlert, "field 'llBindPhoneAlert'", LinearLayout.class);
    target.tvBindPhoneConform = Utils.findRequiredViewAsType(source, R.id.tvBindPhoneConform, "field 'tvBindPhoneConform'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCreateV2Activity target = this.target;
    // A repeated unbind() throws here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on target no longer reaches these views. Any field the constructor gains must also
    // be nulled in this list.
    target.header = null;
    target.mOrderAlert = null;
    target.mAlertHint = null;
    target.mAlertLink = null;
    target.mLayoutShippingAddress = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.mCheckSms = null;
    target.mLayoutSms = null;
    target.mCouponLayout = null;
    target.mCouponNum = null;
    target.mCouponGo = null;
    target.mCreditLayout = null;
    target.mCreditBalance = null;
    target.mCreditNum = null;
    target.mCreditSelect = null;
    target.mInvoiceLayout = null;
    target.mInvoiceTip = null;
    target.mInvoiceTitle = null;
    target.mSubTotalPrice = null;
    target.mShippingCost = null;
    target.mCouponPriceLayout = null;
    target.mCouponPrice = null;
    target.mCreditPriceLayout = null;
    target.mCreditPrice = null;
    target.mTaxPriceLayout = null;
    target.mTaxPrice = null;
    target.mTaxIcon = null;
    target.mTotalPriceOfSummary = null;
    target.mTaxTips = null;
    target.mOrderProducts = null;
    target.mSupportLayout = null;
    target.mTermsOfSale = null;
    target.mTotalPrice = null;
    target.mSubmit = null;
    target.llShippingMethod = null;
    target.rvShippingMethod = null;
    target.tvShoppingTitle = null;
    target.llBindPhoneAlert = null;
    target.tvBindPhoneConform = null;
  }
}
