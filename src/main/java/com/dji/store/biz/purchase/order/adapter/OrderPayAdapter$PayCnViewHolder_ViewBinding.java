/*
 * Connects the five views of a pay-method row to the public fields of
 * OrderPayAdapter.PayCnViewHolder, and later disconnects them. The constructor finds each view by
 * id inside the inflated row and stores it on the holder. unbind drops the holder reference before
 * clearing the fields, so a second call on the same binding throws.
 */
package com.dji.store.biz.purchase.order.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class OrderPayAdapter$PayCnViewHolder_ViewBinding implements Unbinder {
  public OrderPayAdapter.PayCnViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this constructor. Each lookup throws,
   * quoting the given field text, if the id is missing from source or the view has a different
   * class.
   */
  @UiThread
  public OrderPayAdapter$PayCnViewHolder_ViewBinding(OrderPayAdapter.PayCnViewHolder target,
      View source) {
    this.target = target;

    target.checkPayMethod = Utils.findRequiredViewAsType(source, R.id.check_pay_method, "field 'checkPayMethod'", CheckBox.class);
    target.imvPayMethod = Utils.findRequiredViewAsType(source, R.id.imv_pay_method, "field 'imvPayMethod'", ImageView.class);
    target.txtPayMethod = Utils.findRequiredViewAsType(source, R.id.txt_pay_method, "field 'txtPayMethod'", TextView.class);
    target.txtPayMethodTips = Utils.findRequiredViewAsType(source, R.id.txt_pay_method_tips, "field 'txtPayMethodTips'", TextView.class);
    // The row root must be a LinearLayout here, because the CN layout is expected to provide that
    // class.
    target.layoutPayMethod = Utils.findRequiredViewAsType(source, R.id.layout_pay_method, "field 'layoutPayMethod'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayAdapter.PayCnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkPayMethod = null;
    target.imvPayMethod = null;
    target.txtPayMethod = null;
    target.txtPayMethodTips = null;
    target.layoutPayMethod = null;
  }
}
