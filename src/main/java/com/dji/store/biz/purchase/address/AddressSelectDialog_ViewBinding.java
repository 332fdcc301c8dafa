/*
 * Assigns the dialog's five view fields from the inflated layout by id and clears them again on
 * unbind.
 */
package com.dji.store.biz.purchase.address;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.purchase.R;

public class AddressSelectDialog_ViewBinding implements Unbinder {
  public AddressSelectDialog target;

  @UiThread
  public AddressSelectDialog_ViewBinding(AddressSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
    // contain all five ids.
    target.radioBtnProvince = Utils.findRequiredViewAsType(source, R.id.radio_btn_province, "field 'radioBtnProvince'", RadioButton.class);
    target.radioBtnCity = Utils.findRequiredViewAsType(source, R.id.radio_btn_city, "field 'radioBtnCity'", RadioButton.class);
    target.radioBtnDistrict = Utils.findRequiredViewAsType(source, R.id.radio_btn_district, "field 'radioBtnDistrict'", RadioButton.class);
    target.radioGroupTab = Utils.findRequiredViewAsType(source, R.id.radio_group_tab, "field 'radioGroupTab'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails fast at the null
    // check above.
    this.target = null;

    target.radioBtnProvince = null;
    target.radioBtnCity = null;
    target.radioBtnDistrict = null;
    target.radioGroupTab = null;
    target.recyclerView = null;
  }
}
