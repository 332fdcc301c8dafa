/*
 * Looks up the six row views of a nearby-store list item by their resource IDs and stores them
 * into a NearbyListAdapter.StoreViewHolder, then clears them again on unbind. The constructor does
 * every lookup at once, and unbind may run only once per binding.
 */
package com.dji.store.biz.plus.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class NearbyListAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  public NearbyListAdapter.StoreViewHolder target;

  @UiThread
  public NearbyListAdapter$StoreViewHolder_ViewBinding(NearbyListAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is of another type, and the quoted field name
    // goes into the message, so a row layout lacking any of these IDs fails as soon as the row is
    // built.
    target.imvImage = Utils.findRequiredViewAsType(source, R.id.imv_image, "field 'imvImage'", ImageView.class);
    target.imvFlagship = Utils.findRequiredViewAsType(source, R.id.imv_flagship, "field 'imvFlagship'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.layoutStore = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layoutStore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyListAdapter.StoreViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvImage = null;
    target.imvFlagship = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtDistance = null;
    target.layoutStore = null;
  }
}
