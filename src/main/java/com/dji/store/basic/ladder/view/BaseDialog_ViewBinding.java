/*
 * Fills BaseDialog's four TextView fields by id from a source view and nulls them in unbind.
 * Construction throws if any of the ids is missing or is not a TextView, and a second unbind also
 * throws.
 */
package com.dji.store.basic.ladder.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;

public class BaseDialog_ViewBinding implements Unbinder {
  public BaseDialog target;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    target.txtNo = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txtNo'", TextView.class);
    target.txtYes = Utils.findRequiredViewAsType(source, R.id.txt_yes, "field 'txtYes'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // The dialog no longer references these views once unbinding is done.
    target.txtNo = null;
    target.txtYes = null;
    target.txtTitle = null;
    target.txtContent = null;
  }
}
