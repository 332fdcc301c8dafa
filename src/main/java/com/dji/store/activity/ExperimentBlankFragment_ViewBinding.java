/*
 * ButterKnife view binding for the fragment: the constructor looks up the spinner image and the
 * error layout in the inflated view and stores them on the fragment, and unbind clears both
 * fields. A second unbind fails because the target reference is cleared on the first call.
 */
package com.dji.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.overSeaStore.R;

public class ExperimentBlankFragment_ViewBinding implements Unbinder {
    public ExperimentBlankFragment target;

    @UiThread
    public ExperimentBlankFragment_ViewBinding(ExperimentBlankFragment target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong class fails here, and the quoted
        // field name appears in that error.
        target.mGrayCircle = Utils.findRequiredViewAsType(source, R.id.iv_gray_circle, "field 'mGrayCircle'", ImageView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'mErrorView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExperimentBlankFragment target = this.target;
        // The first unbind nulls the target, so any later call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGrayCircle = null;
        target.mErrorView = null;
    }
}
