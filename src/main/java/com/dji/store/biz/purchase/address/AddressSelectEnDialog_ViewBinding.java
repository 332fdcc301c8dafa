/*
 * Assigns the single-list dialog's RecyclerView and close icon from the inflated layout and clears
 * them on unbind.
 */
package com.dji.store.biz.purchase.address;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class AddressSelectEnDialog_ViewBinding implements Unbinder {
  public AddressSelectEnDialog target;

  @UiThread
  public AddressSelectEnDialog_ViewBinding(AddressSelectEnDialog target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has the wrong view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectEnDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imvClose = null;
  }
}
