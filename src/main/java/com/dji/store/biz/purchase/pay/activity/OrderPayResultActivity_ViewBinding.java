package com.dji.store.biz.purchase.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

/**
 * Binds the pay-result screen's views to OrderPayResultActivity fields. Some field names differ
 * from their ids, so renaming either side means editing the lookup that pairs them.
 */
public class OrderPayResultActivity_ViewBinding implements Unbinder {
  public OrderPayResultActivity activity;

  @UiThread
  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity activity, View source) {
    this.activity = activity;

    activity. imvPayResult = Utils.findRequiredViewAsType(source, R.id.imv_pay_result, "field 'imvPayResult'", ImageView.class);
    activity. txtPayResult = Utils.findRequiredViewAsType(source, R.id.txt_pay_result, "field 'txtPayResult'", TextView.class);
    activity. txtPayResultDetail = Utils.findRequiredViewAsType(source, R.id.txt_pay_result_detail, "field 'txtPayResultDetail'", TextView.class);
    activity. txtPayResultTips = Utils.findRequiredViewAsType(source, R.id.txt_pay_result_tips, "field 'txtPayResultTips'", TextView.class);
    activity. txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    // txtOrderNum is read from id txt_order. btn_1 and btn_2 below come from tvBtn1 and tvBtn2.
    activity. txtOrderNum = Utils.findRequiredViewAsType(source, R.id.txt_order, "field 'txtOrderNum'", TextView.class);
    activity. header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    activity. btn_1 = Utils.findRequiredViewAsType(source, R.id.tvBtn1, "field 'btn_1'", TextView.class);
    activity. btn_2 = Utils.findRequiredViewAsType(source, R.id.tvBtn2, "field 'btn_2'", TextView.class);
    activity. mCustomScrollView = Utils.findRequiredViewAsType(source, R.id.custom_scroll_view, "field 'mCustomScrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException, because the reference is cleared before the
    // fields are.
    OrderPayResultActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // This list must mirror the constructor. A field left out keeps its view after unbind.
    target. imvPayResult = null;
    target. txtPayResult = null;
    target. txtPayResultDetail = null;
    target. txtPayResultTips = null;
    target. txtTotal = null;
    target. txtOrderNum = null;
    target. header = null;
    target. btn_1 = null;
    target. btn_2 = null;
    target. mCustomScrollView = null;
  }
}
