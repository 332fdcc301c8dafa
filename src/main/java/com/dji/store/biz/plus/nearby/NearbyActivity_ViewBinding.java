/*
 * Attaches a NearbyActivity to its inflated layout. The constructor looks up six views by id under
 * the given root and stores them in the activity's fields, and unbind clears those fields. The
 * constructor must run on the UI thread before the activity uses those views, and unbinding works
 * only once per binding.
 */
package com.dji.store.biz.plus.nearby;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

public class NearbyActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as released.
   */
  public NearbyActivity target;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different class, so a
    // layout change that breaks a binding shows up here.
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
    target.radioBtnList = Utils.findRequiredViewAsType(source, R.id.radio_btn_list, "field 'radioBtnList'", RadioButton.class);
    target.radioBtnMap = Utils.findRequiredViewAsType(source, R.id.radio_btn_map, "field 'radioBtnMap'", RadioButton.class);
    target.radioGroupTab = Utils.findRequiredViewAsType(source, R.id.radio_group_tab, "field 'radioGroupTab'", RadioGroup.class);
    target.txtCitySwitch = Utils.findRequiredViewAsType(source, R.id.txt_city_switch, "field 'txtCitySwitch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyActivity target = this.target;
    // A second unbind call throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFragment = null;
    target.imvBack = null;
    target.radioBtnList = null;
    target.radioBtnMap = null;
    target.radioGroupTab = null;
    target.txtCitySwitch = null;
  }
}
