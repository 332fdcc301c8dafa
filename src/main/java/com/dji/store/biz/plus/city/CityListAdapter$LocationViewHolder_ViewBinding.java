/*
 * Binds the single text view of a CityListAdapter location row into the holder, and unbind nulls
 * it again.
 */
package com.dji.store.biz.plus.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class CityListAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  public CityListAdapter.LocationViewHolder target;

  @UiThread
  public CityListAdapter$LocationViewHolder_ViewBinding(CityListAdapter.LocationViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if the layout lacks this id or it is not a TextView.
    target.txtLocationCity = Utils.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.LocationViewHolder target = this.target;
    // Only the first unbind succeeds; later calls see a null target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLocationCity = null;
  }
}
