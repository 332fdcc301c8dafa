/*
 * Attaches a BaseMapFragment to its inflated layout. The constructor looks up six views by id
 * under the given root and stores them in the fragment's fields, and unbind clears those same
 * fields. The constructor must run on the UI thread before the fragment uses those views, and each
 * binding may be released only once.
 */
package com.dji.store.biz.plus.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;
import com.google.android.gms.maps.MapView;

public class BaseMapFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null here marks the binding as released.
   */
  public BaseMapFragment target;

  @UiThread
  public BaseMapFragment_ViewBinding(BaseMapFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not of the
    // requested class, so a broken layout shows up here and not later as a null field. Two MapView
    // classes are bound here, one for each map library.
    target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.mapview_google, "field 'mapViewGoogle'", MapView.class);
    target.mapViewAmap = Utils.findRequiredViewAsType(source, R.id.mapview_amap, "field 'mapViewAmap'", com.amap.api.maps.MapView.class);
    target.imvLocation = Utils.findRequiredViewAsType(source, R.id.imv_location, "field 'imvLocation'", ImageView.class);
    target.imvSatelite = Utils.findRequiredViewAsType(source, R.id.imv_satelite, "field 'imvSatelite'", ImageView.class);
    target.probarSearch = Utils.findRequiredViewAsType(source, R.id.probar_search, "field 'probarSearch'", ProgressBar.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapFragment target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapViewGoogle = null;
    target.mapViewAmap = null;
    target.imvLocation = null;
    target.imvSatelite = null;
    target.probarSearch = null;
    target.layoutSearch = null;
  }
}
