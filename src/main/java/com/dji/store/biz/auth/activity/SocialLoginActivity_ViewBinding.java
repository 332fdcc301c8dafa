/*
 * Binds seven views of a SocialLoginActivity: the header, password input and layout, verify-code
 * view, login button, forget-password text and email hint text. The constructor resolves each id
 * under source with a cast to the field's type and throws at the first view that is missing or
 * mistyped. unbind nulls all seven fields and target, and a second call throws.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;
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

public class SocialLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  public SocialLoginActivity target;

  @UiThread
  public SocialLoginActivity_ViewBinding(SocialLoginActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.txt_input_login_pass, "field 'passwordInput'", CustomEditText.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    // loginButton is bound to btn_login here, unlike ResetPassByEmailSuccessActivity's binding,
    // which takes it from btn_turn_login.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", CustomShadowButton.class);
    target.forgetPasswordView = Utils.findRequiredViewAsType(source, R.id.txt_forget_pass, "field 'forgetPasswordView'", TextView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_login_pass, "field 'passwordLayout'", TextInputLayout.class);
    // emailHintView is a TextView on txt_login_email; this binding has no email input, only the
    // password one.
    target.emailHintView = Utils.findRequiredViewAsType(source, R.id.txt_login_email, "field 'emailHintView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.passwordInput = null;
    target.verifyCodeView = null;
    target.loginButton = null;
    target.forgetPasswordView = null;
    target.passwordLayout = null;
    target.emailHintView = null;
  }
}
