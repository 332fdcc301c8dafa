/*
 * Attaches the nine views of an email sign-up screen to a RegisterByEmailActivity: the header,
 * email text, password layout and input, password error text, verify-code view, sign-up button,
 * and the subscription check box with its layout. The constructor resolves each id under source in
 * order and stops at the first missing or mistyped view, which leaves earlier fields set and later
 * ones unset. Calling unbind releases all of them and leaves the binding unusable.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterByEmailActivity_ViewBinding implements Unbinder {
  public RegisterByEmailActivity target;

  @UiThread
  public RegisterByEmailActivity_ViewBinding(RegisterByEmailActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.txt_sign_up_email, "field 'emailText'", TextView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_sign_up_pass, "field 'passwordLayout'", TextInputLayout.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'signUpButton'", CustomShadowButton.class);
    // subscriptionCheckBox and subscriptionLayout come from separate ids, cbSubscription and
    // ll_subscription, so the activity holds the box and its container as two fields.
    target.subscriptionCheckBox = Utils.findRequiredViewAsType(source, R.id.cbSubscription, "field 'subscriptionCheckBox'", CheckBox.class);
    target.passwordErrorView = Utils.findRequiredViewAsType(source, R.id.txtPassError, "field 'passwordErrorView'", TextView.class);
    // passwordInput (etInputPassword) and passwordLayout (txt_input_layout_sign_up_pass) are
    // resolved separately, so the activity holds both the edit text and its layout, and both ids
    // must exist.
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.etInputPassword, "field 'passwordInput'", CustomEditText.class);
    target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.ll_subscription, "field 'subscriptionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByEmailActivity target = this.target;
    // Throws if unbind has already run, since the first call nulls target; callers must not unbind
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.emailText = null;
    target.passwordLayout = null;
    target.verifyCodeView = null;
    target.signUpButton = null;
    target.subscriptionCheckBox = null;
    target.passwordErrorView = null;
    target.passwordInput = null;
    target.subscriptionLayout = null;
  }
}
