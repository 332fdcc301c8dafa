/*
 * Connects a header and a ListView to ProductListActivity fields, and clears them again in unbind.
 * The constructor does two required, type-checked lookups, and unbind can run only once.
 */
package com.dji.store.biz.purchase.order.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.purchase.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  public ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    // product_list_view must be a ListView or a subclass, or construction throws.
    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before both fields, so a second unbind throws at the check above.
    this.target = null;

    target.header = null;
    target.productListView = null;
  }
}
