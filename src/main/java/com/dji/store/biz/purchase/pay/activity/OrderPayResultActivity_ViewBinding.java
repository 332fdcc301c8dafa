/*
 * Binds ten views from an OrderPayResultActivity layout to that activity's fields and clears them
 * again on unbind. Each field is filled by a required, typed lookup in the source view, so a
 * layout lacking any id, or holding a view of another type, fails at construction. unbind takes
 * the stored activity, nulls the reference and then every bound field; calling it a second time
 * throws instead of repeating the work.
 */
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

public class OrderPayResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the single allowed unbind call.
   */
  public OrderPayResultActivity activity;

  @UiThread
  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity activity, View source) {
    this.activity = activity;

    activity. resultImage = Utils.findRequiredViewAsType(source, R.id.imv_pay_result, "field 'resultImage'", ImageView.class);
    activity. resultTitle = Utils.findRequiredViewAsType(source, R.id.txt_pay_result, "field 'resultTitle'", TextView.class);
    activity. resultDetail = Utils.findRequiredViewAsType(source, R.id.txt_pay_result_detail, "field 'resultDetail'", TextView.class);
    activity. resultTips = Utils.findRequiredViewAsType(source, R.id.txt_pay_result_tips, "field 'resultTips'", TextView.class);
    activity. totalPriceText = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'totalPriceText'", TextView.class);
    // orderNumberText is read from id txt_order. primaryButton and secondaryButton below come from
    // tvBtn1 and tvBtn2.
    activity. orderNumberText = Utils.findRequiredViewAsType(source, R.id.txt_order, "field 'orderNumberText'", TextView.class);
    activity. header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    activity. primaryButton = Utils.findRequiredViewAsType(source, R.id.tvBtn1, "field 'primaryButton'", TextView.class);
    activity. secondaryButton = Utils.findRequiredViewAsType(source, R.id.tvBtn2, "field 'secondaryButton'", TextView.class);
    activity. scrollView = Utils.findRequiredViewAsType(source, R.id.custom_scroll_view, "field 'scrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayResultActivity target = this.activity;
    // Guards against a repeated unbind: the reference set to null on the next line is what this
    // check sees the next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls the same ten fields that the constructor set, in the same order.
    target. resultImage = null;
    target. resultTitle = null;
    target. resultDetail = null;
    target. resultTips = null;
    target. totalPriceText = null;
    target. orderNumberText = null;
    target. header = null;
    target. primaryButton = null;
    target. secondaryButton = null;
    target. scrollView = null;
  }
}
