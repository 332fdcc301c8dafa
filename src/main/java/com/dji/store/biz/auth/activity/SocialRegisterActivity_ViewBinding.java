/*
 * Binds eight views of a SocialRegisterActivity: the header, email and password inputs each with
 * its TextInputLayout, verify-code view, submit button and subscription check box. Every lookup
 * casts to the field's type and throws on a missing or mistyped view. unbind clears target first,
 * so it can run only once, and then nulls each of the eight fields.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.CheckBox;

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

public class SocialRegisterActivity_ViewBinding implements Unbinder {
  public SocialRegisterActivity target;

  @UiThread
  public SocialRegisterActivity_ViewBinding(SocialRegisterActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    // Reuses ids from the email sign-up binding (etInputPassword, btn_sign_up, cbSubscription,
    // txt_input_layout_sign_up_pass), but maps btn_sign_up to submitButton rather than
    // signUpButton, and binds no ll_subscription container.
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.etInputPassword, "field 'passwordInput'", CustomEditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'submitButton'", CustomShadowButton.class);
    target.subscriptionCheckBox = Utils.findRequiredViewAsType(source, R.id.cbSubscription, "field 'subscriptionCheckBox'", CheckBox.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_sign_up_email, "field 'emailLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_sign_up_pass, "field 'passwordLayout'", TextInputLayout.class);
    // etInputEmail gives this screen an editable email field, whereas RegisterByEmailActivity's
    // binding has no email input, only the TextView emailText.
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.etInputEmail, "field 'emailInput'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.passwordInput = null;
    target.submitButton = null;
    target.subscriptionCheckBox = null;
    target.verifyCodeView = null;
    target.emailLayout = null;
    target.passwordLayout = null;
    target.emailInput = null;
  }
}
