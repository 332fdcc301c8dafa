/*
 * Connects the shipping select screen's header and its three state layouts to
 * OrderShippingSelectActivity fields, and disconnects them in unbind. Each lookup is required and
 * type-checked, and unbind runs at most once.
 */
package com.dji.store.biz.purchase.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

/**
 * Binds mHeader and three LinearLayouts for network-error, shipping-method and no-data. All three
 * are required, so each must exist in the layout even while hidden.
 */
public class OrderShippingSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value here makes unbind throw.
   */
  public OrderShippingSelectActivity target;

  @UiThread
  public OrderShippingSelectActivity_ViewBinding(OrderShippingSelectActivity target,
      View source) {
    this.target = target;

    // If any of the four lookups throws, the fields bound before it stay assigned on the activity.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mNetworkErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'mNetworkErrorLayout'", LinearLayout.class);
    target.mShipMethodLayout = Utils.findRequiredViewAsType(source, R.id.layout_ship_method, "field 'mShipMethodLayout'", LinearLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderShippingSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    // All four fields bound in the constructor are nulled here.
    target.mHeader = null;
    target.mNetworkErrorLayout = null;
    target.mShipMethodLayout = null;
    target.mNoDataLayout = null;
  }
}
