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

/**
 * Holds the PassModifyActivity whose fields it fills; target is null after unbind().
 */
public class PassModifyActivity_ViewBinding implements Unbinder {
  public PassModifyActivity target;

  /**
   * Lookups throw on a missing id or a wrong type, so mBtnModify must be a CustomShadowButton, not
   * just any Button.
   */
  @UiThread
  public PassModifyActivity_ViewBinding(PassModifyActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mTxtInputLayoutOldPass = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_old_pass, "field 'mTxtInputLayoutOldPass'", TextInputLayout.class);
    target.mTxtInputLayoutNewPass = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_new_pass, "field 'mTxtInputLayoutNewPass'", TextInputLayout.class);
    target.mBtnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'mBtnModify'", CustomShadowButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the fields are, and a repeat
    // call then throws.
    PassModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTxtInputLayoutOldPass = null;
    target.mTxtInputLayoutNewPass = null;
    target.mBtnModify = null;
  }
}
