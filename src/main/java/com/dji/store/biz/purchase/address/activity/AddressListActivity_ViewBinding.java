/*
 * Binds the address-list screen's views to an AddressListActivity and clears them later. The
 * constructor finds six views by resource id, checks their types and writes them into the
 * activity's fields. unbind() drops the activity reference first and then nulls each of those
 * fields. A second unbind() throws.
 */
package com.dji.store.biz.purchase.address.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.basic.ladder.view.SubmitButton;
import com.dji.store.biz.purchase.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  public AddressListActivity activity;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws if its id is missing or has the wrong type, leaving fields bound earlier
    // set.
    activity.headerView = Utils.findRequiredViewAsType(view, R.id.header, "field 'headerView'", Header.class);
    activity.noAddressLayout = Utils.findRequiredViewAsType(view, R.id.layout_no_address, "field 'noAddressLayout'", LinearLayout.class);
    activity.networkErrorLayout = Utils.findRequiredViewAsType(view, R.id.layout_network_error, "field 'networkErrorLayout'", LinearLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // submitButton binds to btn_ok, not the btn_submit id used by the edit screens.
    activity.submitButton = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'submitButton'", SubmitButton.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity activity = this.activity;
    // Guards against a repeated unbind() once the reference has been cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.headerView = null;
    activity.noAddressLayout = null;
    activity.networkErrorLayout = null;
    activity.recyclerView = null;
    activity.submitButton = null;
    activity.refreshLayout = null;
  }
}
