/*
 * Connects the four views of a product row to the public fields of
 * ProductListAdapter.ProductViewHolder, and clears them on unbind.
 */
package com.dji.store.biz.purchase.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class ProductListAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  public ProductListAdapter.ProductViewHolder target;

  /**
   * Each lookup throws, naming the field, if source lacks the id or the view has another class.
   * unbind nulls target before clearing the fields, so calling it twice throws.
   */
  @UiThread
  public ProductListAdapter$ProductViewHolder_ViewBinding(
      ProductListAdapter.ProductViewHolder target, View source) {
    this.target = target;

    target.produceImg = Utils.findRequiredViewAsType(source, R.id.category_expandable_item_img, "field 'produceImg'", ImageView.class);
    target.productDiscTxt = Utils.findRequiredViewAsType(source, R.id.category_expandable_item_disc, "field 'productDiscTxt'", TextView.class);
    target.productPriceTxt = Utils.findRequiredViewAsType(source, R.id.category_expandable_item_price, "field 'productPriceTxt'", TextView.class);
    target.productSummaryTxt = Utils.findRequiredViewAsType(source, R.id.category_product_short_sum, "field 'productSummaryTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.produceImg = null;
    target.productDiscTxt = null;
    target.productPriceTxt = null;
    target.productSummaryTxt = null;
  }
}
