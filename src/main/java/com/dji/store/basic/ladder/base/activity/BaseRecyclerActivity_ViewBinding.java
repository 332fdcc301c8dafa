/*
 * Wires BaseRecyclerActivity's header, empty-state text and layout, network-error layout, list and
 * pull-to-refresh views to views in the source by id. Every lookup is required, so a layout
 * missing any of these ids fails while binding instead of leaving a null field. unbind releases
 * the references once. It is marked CallSuper, so subclass bindings must call it.
 */
package com.dji.store.basic.ladder.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.view.Header;

public class BaseRecyclerActivity_ViewBinding implements Unbinder {
  public BaseRecyclerActivity target;

  /**
   * Must run on the UI thread. Each description string names the field in the error raised when a
   * required view is absent.
   */
  @UiThread
  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'layoutNetworkError'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerActivity target = this.target;
    // target is set to null before the fields are cleared, so any repeated unbind fails fast with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.noDataText = null;
    target.noDataLayout = null;
    target.networkErrorLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
