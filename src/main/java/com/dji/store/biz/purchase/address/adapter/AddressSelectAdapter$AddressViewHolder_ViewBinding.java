/*
 * Binds the single address text view of a selection row into its holder and releases it in unbind.
 * unbind throws if it is called a second time.
 */
package com.dji.store.biz.purchase.address.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class AddressSelectAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  public AddressSelectAdapter.AddressViewHolder target;

  @UiThread
  public AddressSelectAdapter$AddressViewHolder_ViewBinding(AddressSelectAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if txt_address is missing from the row or is not a TextView.
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddress = null;
  }
}
