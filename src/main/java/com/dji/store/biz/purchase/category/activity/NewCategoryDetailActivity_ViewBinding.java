/*
 * Connects seventeen views of the category-detail screen to fields of the activity and releases
 * them in unbind. The constructor looks up each id under the source view in a fixed order. It
 * throws at the first id that is missing or has another class, and the fields looked up before
 * that one stay set. unbind nulls every field, and after that the binding cannot be used again.
 */
package com.dji.store.biz.purchase.category.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.category.content.HorShoppingCardView;

public class NewCategoryDetailActivity_ViewBinding implements Unbinder {
  public NewCategoryDetailActivity target;

  @UiThread
  public NewCategoryDetailActivity_ViewBinding(NewCategoryDetailActivity target, View source) {
    this.target = target;

    // The field is named errorLayout here, but it uses the same layout_network_error id that the
    // other category screens bind as networkErrorLayout.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'errorLayout'", LinearLayout.class);
    target.helpText = Utils.findRequiredViewAsType(source, R.id.txt_need_help, "field 'helpText'", TextView.class);
    // The view must be a HorShoppingCardView; a different view class under this id fails the type
    // check.
    target.shoppingCardView = Utils.findRequiredViewAsType(source, R.id.horShoppingCardView, "field 'shoppingCardView'", HorShoppingCardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The id keeps the spelling recycler_product_setion; the layout must use it as spelled.
    target.productSectionList = Utils.findRequiredViewAsType(source, R.id.recycler_product_setion, "field 'productSectionList'", RecyclerView.class);
    // The field productTitle is bound to the id txt_product_title. Renaming either side
    // must keep this pairing.
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.txt_product_title, "field 'productTitle'", TextView.class);
    // productList and productSectionList are two separate RecyclerViews, with ids
    // recycler_product_list_section and recycler_product_setion, and must not be swapped.
    target.productList = Utils.findRequiredViewAsType(source, R.id.recycler_product_list_section, "field 'productList'", RecyclerView.class);
    target.popularTitle = Utils.findRequiredViewAsType(source, R.id.txt_popular_accessories, "field 'popularTitle'", TextView.class);
    // The filterable section has separate ids for its title list, its product list, its wrapping
    // layout and its more row; the title list and the product list are both RecyclerViews.
    target.filterTitleList = Utils.findRequiredViewAsType(source, R.id.recycler_filterable_product_section_title, "field 'filterTitleList'", RecyclerView.class);
    target.filterProductList = Utils.findRequiredViewAsType(source, R.id.recycler_filterable_product_section, "field 'filterProductList'", RecyclerView.class);
    target.accessoriesTitle = Utils.findRequiredViewAsType(source, R.id.txt_accessories, "field 'accessoriesTitle'", TextView.class);
    // filterTitleLayout and moreLayout must be RelativeLayout while filterLayout must be
    // LinearLayout; changing a container type in the layout makes its lookup throw.
    target.filterTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_filterable_product_section_title, "field 'filterTitleLayout'", RelativeLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.recycler_filterable_product_section_layout, "field 'filterLayout'", LinearLayout.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.recycler_filterable_product_section_more, "field 'moreLayout'", RelativeLayout.class);
    // rightIcon and leftIcon are bound to img_title_right and img_title_left, and both must be
    // ImageView.
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.img_title_right, "field 'rightIcon'", ImageView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.img_title_left, "field 'leftIcon'", ImageView.class);
    // refreshLayout uses the id srRefreshView, unlike the refresh_layout id of the other category
    // screens.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srRefreshView, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same seventeen fields the constructor sets, so any new field needs an entry in
    // both places.
    target.errorLayout = null;
    target.helpText = null;
    target.shoppingCardView = null;
    target.scrollView = null;
    target.productSectionList = null;
    target.productTitle = null;
    target.productList = null;
    target.popularTitle = null;
    target.filterTitleList = null;
    target.filterProductList = null;
    target.accessoriesTitle = null;
    target.filterTitleLayout = null;
    target.filterLayout = null;
    target.moreLayout = null;
    target.rightIcon = null;
    target.leftIcon = null;
    target.refreshLayout = null;
  }
}
