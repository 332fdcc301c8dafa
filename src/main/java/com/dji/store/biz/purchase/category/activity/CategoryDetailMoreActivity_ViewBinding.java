/*
 * Wires the category-detail screen's header, product list, network-error panel and pull-to-refresh
 * container to fields of the activity, and clears them in unbind. The constructor needs a view
 * tree that contains all four ids. unbind can run once: afterwards the activity's view fields are
 * null, and a second call throws.
 */
package com.dji.store.biz.purchase.category.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

public class CategoryDetailMoreActivity_ViewBinding implements Unbinder {
  public CategoryDetailMoreActivity target;

  @UiThread
  public CategoryDetailMoreActivity_ViewBinding(CategoryDetailMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so a changed layout
    // fails here, when the screen is bound, rather than at first use of the field.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.recycler_products, "field 'productList'", RecyclerView.class);
    target.networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'networkErrorLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.productList = null;
    target.networkErrorLayout = null;
    target.refreshLayout = null;
  }
}
