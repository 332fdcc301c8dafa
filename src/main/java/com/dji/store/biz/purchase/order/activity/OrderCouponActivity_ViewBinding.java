/*
 * Connects the coupon screen's input, buttons, lists and section titles to OrderCouponActivity
 * fields, and later disconnects them. The constructor does required, type-checked lookups under
 * source. unbind nulls this.target first and then each bound field. A binding instance supports
 * one constructor call followed by at most one unbind.
 */
package com.dji.store.biz.purchase.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.biz.purchase.R;

public class OrderCouponActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind sees null and throws.
   */
  public OrderCouponActivity target;

  @UiThread
  public OrderCouponActivity_ViewBinding(OrderCouponActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops construction here with an exception. Any
    // fields after that point are not assigned.
    target.couponInput = Utils.findRequiredViewAsType(source, R.id.edt_coupon_input, "field 'couponInput'", EditText.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addButton'", Button.class);
    // Two separate ListViews are bound, coupon_list and coupon_list_unavailable, each with its own
    // title TextView bound below.
    target.couponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponListView'", ListView.class);
    target.couponListLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_list, "field 'couponListLayout'", LinearLayout.class);
    // submitButton is bound as SubmitButton, so btn_submit in the layout must be that class or
    // binding throws.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitButton'", SubmitButton.class);
    target.unavailableListView = Utils.findRequiredViewAsType(source, R.id.coupon_list_unavailable, "field 'unavailableListView'", ListView.class);
    target.unavailableTitle = Utils.findRequiredViewAsType(source, R.id.tvUnavailableTitle, "field 'unavailableTitle'", TextView.class);
    target.availableTitle = Utils.findRequiredViewAsType(source, R.id.tvAvailableTitle, "field 'availableTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done before nulling the fields, so re-entry always hits the check above.
    this.target = null;

    // Exactly the eight fields assigned in the constructor are cleared.
    target.couponInput = null;
    target.addButton = null;
    target.couponListView = null;
    target.couponListLayout = null;
    target.submitButton = null;
    target.unavailableListView = null;
    target.unavailableTitle = null;
    target.availableTitle = null;
  }
}
