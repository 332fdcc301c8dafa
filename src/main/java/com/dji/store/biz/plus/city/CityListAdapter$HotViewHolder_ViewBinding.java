/*
 * Binds a CityListAdapter hot-city row, storing its outer layout and its grid of hot cities in the
 * holder. unbind drops the holder and nulls both fields, so the row's views are no longer held.
 */
package com.dji.store.biz.plus.city;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomGridView;
import com.dji.store.biz.plus.R;

public class CityListAdapter$HotViewHolder_ViewBinding implements Unbinder {
  public CityListAdapter.HotViewHolder target;

  @UiThread
  public CityListAdapter$HotViewHolder_ViewBinding(CityListAdapter.HotViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name when the id is absent or is not a
    // CustomGridView.
    target.layoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'layoutHot'", LinearLayout.class);
    target.gridViewHot = Utils.findRequiredViewAsType(source, R.id.grid_view_hot, "field 'gridViewHot'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.HotViewHolder target = this.target;
    // The target is cleared before the fields, and a repeated unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHot = null;
    target.gridViewHot = null;
  }
}
