/*
 * Binds ShopCartFragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each view by resource id and casts it to the field's type, and unbind nulls
 * those same fields so the fragment stops referencing the view tree.
 */
package com.dji.store.biz.purchase.shopcart.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.views.SelectCardItemView;
import com.dji.store.biz.purchase.views.ShopCartHover;

public class ShopCartFragment_ViewBinding implements Unbinder {
  public ShopCartFragment target;

  /**
   * Every lookup is required: findRequiredViewAsType throws when an id is missing or the view has
   * another type, naming the field in its message. The layout must therefore contain all sixteen
   * ids.
   */
  @UiThread
  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.shopCartEdit = Utils.findRequiredViewAsType(source, R.id.tvShopCartEdit, "field 'shopCartEdit'", TextView.class);
    target.cartList = Utils.findRequiredViewAsType(source, R.id.lvShopCartList, "field 'cartList'", ListView.class);
    target.billHover = Utils.findRequiredViewAsType(source, R.id.hvBillLayout, "field 'billHover'", ShopCartHover.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.vsSwitcher, "field 'switcher'", ViewSwitcher.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.srRefreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.llTipLogin, "field 'loginTip'", LinearLayout.class);
    target.mSeparateOrderView = Utils.findRequiredViewAsType(source, R.id.tvSeparateOrder, "field 'mSeparateOrderView'", TextView.class);
    target.mFreeShippingView = Utils.findRequiredViewAsType(source, R.id.tvFreeShipping, "field 'mFreeShippingView'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.flTipLayout, "field 'tipLayout'", LinearLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", LinearLayout.class);
    target.goShopping = Utils.findRequiredViewAsType(source, R.id.tvGoShopping, "field 'goShopping'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.svScrollLayout, "field 'scrollView'", NestedScrollView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'back'", ImageView.class);
    target.mSelectCardItemView = Utils.findRequiredViewAsType(source, R.id.selectCardView, "field 'mSelectCardItemView'", SelectCardItemView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lsr_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls each field the constructor set and drops the target. A second call finds target null and
   * throws IllegalStateException, so each binding can be unbound only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.shopCartEdit = null;
    target.cartList = null;
    target.billHover = null;
    target.switcher = null;
    target.refreshView = null;
    target.loginTip = null;
    target.mSeparateOrderView = null;
    target.mFreeShippingView = null;
    target.tipLayout = null;
    target.topBar = null;
    target.goShopping = null;
    target.scrollView = null;
    target.back = null;
    target.mSelectCardItemView = null;
    target.mRecyclerView = null;
  }
}
