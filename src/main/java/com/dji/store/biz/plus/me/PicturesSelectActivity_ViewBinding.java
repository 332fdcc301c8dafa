/*
 * Binds seven views from an inflated layout into fields of a PicturesSelectActivity and later
 * clears them. The constructor looks up each view by id under the given root, checks its class and
 * stores it on the target. unbind clears the same fields. Construction needs the full view tree
 * already in place, and unbind can run only once per binding object.
 */
package com.dji.store.biz.plus.me;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.R;

public class PicturesSelectActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. It is null afterwards, which is how a second
     * unbind is detected.
     */
    public PicturesSelectActivity target;

    @UiThread
    public PicturesSelectActivity_ViewBinding(PicturesSelectActivity target, View source) {
        this.target = target;

        // Each lookup searches the source tree by id, casts the view to the given class and throws
        // if the view is absent or of another type. The quoted string names the field in that
        // error. Every view here is required, so a layout missing any one of these ids fails
        // during construction.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
        target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
        target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'horizontalView'", HorizontalScrollView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.txtNoContent = Utils.findRequiredViewAsType(source, R.id.txt_no_content, "field 'txtNoContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PicturesSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding's own reference is cleared before the fields, so any repeated unbind hits
        // the check above rather than running again.
        this.target = null;

        target.header = null;
        target.btnFinish = null;
        target.layoutSelect = null;
        target.horizontalView = null;
        target.layoutBottom = null;
        target.gridView = null;
        target.txtNoContent = null;
    }
}
