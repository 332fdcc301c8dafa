/*
 * Binds the header, next button, verify-code view, and the email input layout and edit text of a
 * ResetPassByEmailActivity to views under source. The lookups run in order and throw on a missing
 * id or a wrong type. unbind reverses the work once, clearing target first so that repeat calls
 * throw.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomDeleteEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPassByEmailActivity_ViewBinding implements Unbinder {
  public ResetPassByEmailActivity target;

  @UiThread
  public ResetPassByEmailActivity_ViewBinding(ResetPassByEmailActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", CustomShadowButton.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    // emailInputLayout and emailEditText come from two different ids, one for the TextInputLayout
    // and one for the CustomDeleteEditText, so both must exist in the layout.
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_forget_pass_email, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.txt_forget_pass_email, "field 'emailEditText'", CustomDeleteEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassByEmailActivity target = this.target;
    // Guards against a second unbind; target is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.nextButton = null;
    target.verifyCodeView = null;
    target.emailInputLayout = null;
    target.emailEditText = null;
  }
}
