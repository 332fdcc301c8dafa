/*
 * Looks up the fragment's five state and list views by resource ID, stores them into
 * NearbyListFragment, and sets them back to null on unbind. Because showState checks these fields
 * for null, it does nothing once unbind has run.
 */
package com.dji.store.biz.plus.nearby;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class NearbyListFragment_ViewBinding implements Unbinder {
  public NearbyListFragment target;

  @UiThread
  public NearbyListFragment_ViewBinding(NearbyListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the source view or the view has another type,
    // and the field is named in the message.
    target.layoutNoActivity = Utils.findRequiredViewAsType(source, R.id.layout_no_activity, "field 'layoutNoActivity'", LinearLayout.class);
    target.layoutNetworkError = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'layoutNetworkError'", LinearLayout.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyListFragment target = this.target;
    // Unbind works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoActivity = null;
    target.layoutNetworkError = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.layoutNoData = null;
  }
}
