/*
 * Binds MoreViewHolder's text view and its relative, linear and frame layouts by id from a source
 * view, and nulls them in unbind. Each lookup checks both that the id exists and that the view has
 * the expected type.
 */
package com.dji.store.basic.ladder.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;

public class MoreViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null after unbind, which is how a repeated unbind is detected.
   */
  public MoreViewHolder target;

  @UiThread
  public MoreViewHolder_ViewBinding(MoreViewHolder target, View source) {
    this.target = target;

    // Required lookups throw on a missing id or the wrong view class, naming the field in the
    // message.
    target.txtMoreInfo = Utils.findRequiredViewAsType(source, R.id.txt_more_info, "field 'txtMoreInfo'", TextView.class);
    target.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", RelativeLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.layoutMoreRoot = Utils.findRequiredViewAsType(source, R.id.layout_more_root, "field 'layoutMoreRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreViewHolder target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to its four views.
    target.txtMoreInfo = null;
    target.mLayoutMore = null;
    target.mLayoutLoading = null;
    target.layoutMoreRoot = null;
  }
}
