/*
 * Binds the two text views of a CityListAdapter city row: the constructor looks up required views
 * under the row's root and stores them in the holder, and unbind nulls those fields again.
 */
package com.dji.store.biz.plus.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class CityListAdapter$CityViewHolder_ViewBinding implements Unbinder {
  public CityListAdapter.CityViewHolder target;

  @UiThread
  public CityListAdapter$CityViewHolder_ViewBinding(CityListAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.txtLetter = Utils.findRequiredViewAsType(source, R.id.txt_letter, "field 'txtLetter'", TextView.class);
    target.txtCityName = Utils.findRequiredViewAsType(source, R.id.txt_city_name, "field 'txtCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.CityViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLetter = null;
    target.txtCityName = null;
  }
}
