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

import com.dji.store.biz.purchase.R$id;
import com.dji.store.biz.purchase.category.content.HorShoppingCardView;

/**
 * Binds seventeen views, all required, so a layout missing any id fails when binding runs rather
 * than on first use.
 */
public class NewCategoryDetailActivity_ViewBinding implements Unbinder {
  public NewCategoryDetailActivity target;

  @UiThread
  public NewCategoryDetailActivity_ViewBinding(NewCategoryDetailActivity target, View source) {
    this.target = target;

    target.mNetworkErrorLayout = Utils.findRequiredViewAsType(source, R$id.layout_network_error, "field 'mNetworkErrorLayout'", LinearLayout.class);
    target.mTxtNeedHelp = Utils.findRequiredViewAsType(source, R$id.txt_need_help, "field 'mTxtNeedHelp'", TextView.class);
    target.mHorShoppingCardView = Utils.findRequiredViewAsType(source, R$id.horShoppingCardView, "field 'mHorShoppingCardView'", HorShoppingCardView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R$id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    // The field and the id share the spelling recycler_product_setion, so both must change
    // together.
    target.recycler_product_setion = Utils.findRequiredViewAsType(source, R$id.recycler_product_setion, "field 'recycler_product_setion'", RecyclerView.class);
    // The field txt_production_title is bound to the id txt_product_title. Renaming either side
    // must keep this pairing.
    target.txt_production_title = Utils.findRequiredViewAsType(source, R$id.txt_product_title, "field 'txt_production_title'", TextView.class);
    target.recycler_product_list_section = Utils.findRequiredViewAsType(source, R$id.recycler_product_list_section, "field 'recycler_product_list_section'", RecyclerView.class);
    target.txt_popular_accessories = Utils.findRequiredViewAsType(source, R$id.txt_popular_accessories, "field 'txt_popular_accessories'", TextView.class);
    target.recycler_filterable_product_section_title = Utils.findRequiredViewAsType(source, R$id.recycler_filterable_product_section_title, "field 'recycler_filterable_product_section_title'", RecyclerView.class);
    target.recycler_filterable_product_section = Utils.findRequiredViewAsType(source, R$id.recycler_filterable_product_section, "field 'recycler_filterable_product_section'", RecyclerView.class);
    target.txt_accessories = Utils.findRequiredViewAsType(source, R$id.txt_accessories, "field 'txt_accessories'", TextView.class);
    // The title and more containers are RelativeLayouts while the section layout is a
    // LinearLayout. Each must match the view type in the layout file.
    target.layout_filterable_product_section_title = Utils.findRequiredViewAsType(source, R$id.layout_filterable_product_section_title, "field 'layout_filterable_product_section_title'", RelativeLayout.class);
    target.recycler_filterable_product_section_layout = Utils.findRequiredViewAsType(source, R$id.recycler_filterable_product_section_layout, "field 'recycler_filterable_product_section_layout'", LinearLayout.class);
    target.recycler_filterable_product_section_more = Utils.findRequiredViewAsType(source, R$id.recycler_filterable_product_section_more, "field 'recycler_filterable_product_section_more'", RelativeLayout.class);
    target.img_title_right = Utils.findRequiredViewAsType(source, R$id.img_title_right, "field 'img_title_right'", ImageView.class);
    target.img_title_left = Utils.findRequiredViewAsType(source, R$id.img_title_left, "field 'img_title_left'", ImageView.class);
    // refreshView uses the id srRefreshView, unlike the refresh_layout id of the other category
    // screens.
    target.refreshView = Utils.findRequiredViewAsType(source, R$id.srRefreshView, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws. Every bound field is then null.
    this.target = null;

    target.mNetworkErrorLayout = null;
    target.mTxtNeedHelp = null;
    target.mHorShoppingCardView = null;
    target.mNestedScrollView = null;
    target.recycler_product_setion = null;
    target.txt_production_title = null;
    target.recycler_product_list_section = null;
    target.txt_popular_accessories = null;
    target.recycler_filterable_product_section_title = null;
    target.recycler_filterable_product_section = null;
    target.txt_accessories = null;
    target.layout_filterable_product_section_title = null;
    target.recycler_filterable_product_section_layout = null;
    target.recycler_filterable_product_section_more = null;
    target.img_title_right = null;
    target.img_title_left = null;
    target.refreshView = null;
  }
}
