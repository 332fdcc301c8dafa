/*
 * Binds and releases the three views of an address row: the constructor looks up each required
 * view by id in the source view and stores it on the holder, and unbind clears those fields and
 * the stored target, so unbind can run only once per binding.
 */
package com.dji.store.basic.ladder.base.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;

public class LocationSearchAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  public LocationSearchAdapter.AddressViewHolder target;

  @UiThread
  public LocationSearchAdapter$AddressViewHolder_ViewBinding(LocationSearchAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchAdapter.AddressViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtAddress = null;
    target.layoutAddress = null;
  }
}
