/*
 * Binds the activity's view fields by looking up each id in the source view with a checked type
 * cast, and sets them back to null on unbind.
 */
package com.dji.store.basic.ladder.base.activity.location;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.view.Header;
import com.google.android.gms.maps.MapView;

public class LocationSetBaseActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks that the bindings have been cleared.
     */
    public LocationSetBaseActivity target;

    @UiThread
    public LocationSetBaseActivity_ViewBinding(LocationSetBaseActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
        // Two MapView types are bound: the imported Google one and the fully qualified AMap one.
        target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.map_view_google, "field 'mapViewGoogle'", MapView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", com.amap.api.maps.MapView.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
        target.txtSearchResult = Utils.findRequiredViewAsType(source, R.id.txt_search_result, "field 'txtSearchResult'", TextView.class);
        target.layoutLocationInfo = Utils.findRequiredViewAsType(source, R.id.layout_location_info, "field 'layoutLocationInfo'", LinearLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.imvLocation = Utils.findRequiredViewAsType(source, R.id.imv_location, "field 'imvLocation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationSetBaseActivity target = this.target;
        // A second unbind throws, since the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.header = null;
        target.mapViewGoogle = null;
        target.mapView = null;
        target.txtSearch = null;
        target.txtSearchResult = null;
        target.layoutLocationInfo = null;
        target.btnOk = null;
        target.imvLocation = null;
    }
}
