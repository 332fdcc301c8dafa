/*
 * Connects the order creation screen's views to fields on OrderCreateV2Activity, and later
 * disconnects them. The constructor does one required lookup per field under source, casts each
 * view to its declared class, and stores it on target. unbind clears this.target first and then
 * nulls the same fields in the same order. The constructor must finish before the activity uses
 * any of these fields, and it fails on the first id that is missing or of the wrong class.
 */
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

public class OrderCreateV2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor, then nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  public OrderCreateV2Activity target;

  @UiThread
  public OrderCreateV2Activity_ViewBinding(OrderCreateV2Activity target, View source) {
    this.target = target;

    // The header id here is header, while the invoice screens use head. The id depends on each
    // screen's layout, not on the field name.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.orderAlertLayout = Utils.findRequiredViewAsType(source, R.id.llOrderAlert, "field 'orderAlertLayout'", LinearLayout.class);
    target.alertHintText = Utils.findRequiredViewAsType(source, R.id.tvAlertHint, "field 'alertHintText'", TextView.class);
    target.alertLinkText = Utils.findRequiredViewAsType(source, R.id.tvAlertLink, "field 'alertLinkText'", TextView.class);
    // The shipping address group binds one LinearLayout and three TextViews, from txt_user_name,
    // txt_user_phone and txt_user_address.
    target.shippingAddressLayout = Utils.findRequiredViewAsType(source, R.id.layout_shipping_address, "field 'shippingAddressLayout'", LinearLayout.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'userNameText'", TextView.class);
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.txt_user_phone, "field 'userPhoneText'", TextView.class);
    target.userAddressText = Utils.findRequiredViewAsType(source, R.id.txt_user_address, "field 'userAddressText'", TextView.class);
    // smsCheckBox and smsLayout come from separate ids, check_sms and layout_sms.
    target.smsCheckBox = Utils.findRequiredViewAsType(source, R.id.check_sms, "field 'smsCheckBox'", CheckBox.class);
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.layout_sms, "field 'smsLayout'", LinearLayout.class);
    // The coupon row is a LinearLayout plus a count TextView and an ImageView, tvCouponNum and
    // ivCouponGo.
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.llCouponLayout, "field 'couponLayout'", LinearLayout.class);
    target.couponNumText = Utils.findRequiredViewAsType(source, R.id.tvCouponNum, "field 'couponNumText'", TextView.class);
    target.couponGoIcon = Utils.findRequiredViewAsType(source, R.id.ivCouponGo, "field 'couponGoIcon'", ImageView.class);
    // The credit row binds a layout, two TextViews and a CheckBox, cbCreditSelect.
    target.creditLayout = Utils.findRequiredViewAsType(source, R.id.llCreditLayout, "field 'creditLayout'", LinearLayout.class);
    target.creditBalanceText = Utils.findRequiredViewAsType(source, R.id.tvCreditBalance, "field 'creditBalanceText'", TextView.class);
    target.creditNumText = Utils.findRequiredViewAsType(source, R.id.tvCreditNum, "field 'creditNumText'", TextView.class);
    target.creditCheckBox = Utils.findRequiredViewAsType(source, R.id.cbCreditSelect, "field 'creditCheckBox'", CheckBox.class);
    // The invoice row is bound as a LinearLayout with two TextViews. The tvInvoiceTip and
    // tvInvoiceTitle ids are resolved in this screen's layout, not in the invoice screens.
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.llInvoiceLayout, "field 'invoiceLayout'", LinearLayout.class);
    target.invoiceTipText = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTip, "field 'invoiceTipText'", TextView.class);
    target.invoiceTitleText = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTitle, "field 'invoiceTitleText'", TextView.class);
    // Subtotal and shipping cost are bare TextViews. Coupon, credit and tax are each bound as a
    // RelativeLayout plus its price TextView.
    target.subtotalText = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'subtotalText'", TextView.class);
    target.shippingCostText = Utils.findRequiredViewAsType(source, R.id.txt_shipping_cost, "field 'shippingCostText'", TextView.class);
    target.couponPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_price, "field 'couponPriceLayout'", RelativeLayout.class);
    target.couponPriceText = Utils.findRequiredViewAsType(source, R.id.txt_coupon_price, "field 'couponPriceText'", TextView.class);
    target.creditPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_credit_price, "field 'creditPriceLayout'", RelativeLayout.class);
    target.creditPriceText = Utils.findRequiredViewAsType(source, R.id.txt_credit_price, "field 'creditPriceText'", TextView.class);
    target.taxPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_tax_price, "field 'taxPriceLayout'", RelativeLayout.class);
    target.taxPriceText = Utils.findRequiredViewAsType(source, R.id.txt_tax_price, "field 'taxPriceText'", TextView.class);
    // ivTaxTip is an ImageView, and tvTaxTips below is a separate TextView.
    target.taxTipIcon = Utils.findRequiredViewAsType(source, R.id.ivTaxTip, "field 'taxTipIcon'", ImageView.class);
    // totalText (txt_total) and totalPriceText (tvTotalPrice) come from two different ids,
    // so they are separate views.
    target.totalText = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'totalText'", TextView.class);
    target.taxTipsText = Utils.findRequiredViewAsType(source, R.id.tvTaxTips, "field 'taxTipsText'", TextView.class);
    target.productsLayout = Utils.findRequiredViewAsType(source, R.id.llOrderProducts, "field 'productsLayout'", LinearLayout.class);
    // supportLayout is cast to FrameLayout, so the flSupportLayout view must be that class or one
    // of its subclasses.
    target.supportLayout = Utils.findRequiredViewAsType(source, R.id.flSupportLayout, "field 'supportLayout'", FrameLayout.class);
    target.termsOfSaleText = Utils.findRequiredViewAsType(source, R.id.tvTermsOfSale, "field 'termsOfSaleText'", TextView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'totalPriceText'", TextView.class);
    // submitButton is only a TextView here, although tvSubmit is a SubmitButton on the invoice edit
    // screen. Each binding follows its own layout's declaration.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'submitButton'", TextView.class);
    target.shippingMethodLayout = Utils.findRequiredViewAsType(source, R.id.ll_shipping_method, "field 'shippingMethodLayout'", LinearLayout.class);
    // The only RecyclerView bound on this screen. It comes from androidx, so rv_shipping_method
    // must be an androidx RecyclerView or a subclass for the cast to pass.
    target.shippingMethodList = Utils.findRequiredViewAsType(source, R.id.rv_shipping_method, "field 'shippingMethodList'", RecyclerView.class);
    target.shippingTitleText = Utils.findRequiredViewAsType(source, R.id.tv_shopping_title, "field 'shippingTitleText'", TextView.class);
    // The bind-phone alert is the last lookup. If any earlier lookup throws, both of its fields
    // stay unset.
    target.bindPhoneAlertLayout = Utils.findRequiredViewAsType(source, R.id.llBindPhoneAlert, "field 'bindPhoneAlertLayout'", LinearLayout.class);
    target.bindPhoneConfirmText = Utils.findRequiredViewAsType(source, R.id.tvBindPhoneConform, "field 'bindPhoneConfirmText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCreateV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind throws at the check above.
    this.target = null;

    // The same 41 fields assigned in the constructor are cleared, so the activity drops every view
    // reference it got from this binding.
    target.header = null;
    target.orderAlertLayout = null;
    target.alertHintText = null;
    target.alertLinkText = null;
    target.shippingAddressLayout = null;
    target.userNameText = null;
    target.userPhoneText = null;
    target.userAddressText = null;
    target.smsCheckBox = null;
    target.smsLayout = null;
    target.couponLayout = null;
    target.couponNumText = null;
    target.couponGoIcon = null;
    target.creditLayout = null;
    target.creditBalanceText = null;
    target.creditNumText = null;
    target.creditCheckBox = null;
    target.invoiceLayout = null;
    target.invoiceTipText = null;
    target.invoiceTitleText = null;
    target.subtotalText = null;
    target.shippingCostText = null;
    target.couponPriceLayout = null;
    target.couponPriceText = null;
    target.creditPriceLayout = null;
    target.creditPriceText = null;
    target.taxPriceLayout = null;
    target.taxPriceText = null;
    target.taxTipIcon = null;
    target.totalText = null;
    target.taxTipsText = null;
    target.productsLayout = null;
    target.supportLayout = null;
    target.termsOfSaleText = null;
    target.totalPriceText = null;
    target.submitButton = null;
    target.shippingMethodLayout = null;
    target.shippingMethodList = null;
    target.shippingTitleText = null;
    target.bindPhoneAlertLayout = null;
    target.bindPhoneConfirmText = null;
  }
}
