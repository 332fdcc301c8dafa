/*
 * Binds eight views from an OrderPayActivity layout to the activity's fields and clears them
 * again. The constructor looks up each view in the given source view by resource id and casts it
 * to the expected widget type. unbind drops the stored activity reference and then nulls the same
 * eight fields. Construction must come before unbind, and unbind may run only once, since a second
 * call finds the reference already null and throws.
 */
package com.dji.store.biz.purchase.pay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.biz.purchase.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value afterwards marks the bindings as
   * cleared.
   */
  public OrderPayActivity activity;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity activity, View source) {
    this.activity = activity;

    // Each lookup is required: a missing id or a view of another type makes Utils raise an
    // exception naming the field in the quoted description, so the layout must contain all eight
    // ids with matching widget classes.
    activity. header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    activity. networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'networkErrorLayout'", LinearLayout.class);
    activity. recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    activity. submitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitButton'", SubmitButton.class);
    activity. countdownLayout = Utils.findRequiredViewAsType(source, R.id.aops_layout_countdown, "field 'countdownLayout'", ConstraintLayout.class);
    activity. countdownTitle = Utils.findRequiredViewAsType(source, R.id.aops_pay_countdown_title, "field 'countdownTitle'", TextView.class);
    activity. countdownDescription = Utils.findRequiredViewAsType(source, R.id.aops_pay_countdown_description, "field 'countdownDescription'", TextView.class);
    activity. payImage = Utils.findRequiredViewAsType(source, R.id.aops_pay_image, "field 'payImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call is stopped by the check
    // above.
    this.activity = null;

    target. header = null;
    target. networkErrorLayout = null;
    target. recyclerView = null;
    target. submitButton = null;
    target. countdownLayout = null;
    target. countdownTitle = null;
    target. countdownDescription = null;
    target. payImage = null;
  }
}
