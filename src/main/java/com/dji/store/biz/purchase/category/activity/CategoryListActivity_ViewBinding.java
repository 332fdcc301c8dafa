/*
 * Wires the category-list screen's header, grid, network-error panel and pull-to-refresh container
 * to the activity's fields and clears them again in unbind. It uses the same header,
 * layout_network_error and refresh_layout ids as the category-detail screen, but the items sit in
 * a CustomGridView found under grid_view.
 */
package com.dji.store.biz.purchase.category.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomGridView;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
  public CategoryListActivity target;

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", CustomGridView.class);
    target.networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'networkErrorLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind each of these fields is null, so the activity must not touch them; a second
    // unbind throws because target is already cleared.
    target.header = null;
    target.gridView = null;
    target.networkErrorLayout = null;
    target.refreshLayout = null;
  }
}
