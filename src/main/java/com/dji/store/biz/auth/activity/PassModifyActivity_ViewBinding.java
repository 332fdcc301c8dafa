/*
 * Binds the header, the old and new password input layouts and the modify button of a
 * PassModifyActivity to views found under a root view, and clears them again on unbind.
 * Construction and unbind work as a pair: unbind succeeds once, and a second call throws because
 * target is already null.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.google.android.material.textfield.TextInputLayout;

public class PassModifyActivity_ViewBinding implements Unbinder {
  public PassModifyActivity target;

  /**
   * Lookups throw on a missing id or a wrong type, so modifyButton must be a CustomShadowButton,
   * not just any Button.
   */
  @UiThread
  public PassModifyActivity_ViewBinding(PassModifyActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.oldPassLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_old_pass, "field 'oldPassLayout'", TextInputLayout.class);
    target.newPassLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_new_pass, "field 'newPassLayout'", TextInputLayout.class);
    target.modifyButton = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'modifyButton'", CustomShadowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the views can still be cleared after
    // the binding has been marked empty.
    PassModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.oldPassLayout = null;
    target.newPassLayout = null;
    target.modifyButton = null;
  }
}
