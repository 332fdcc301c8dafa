/*
 * Binds the password-login screen's views from an inflated root view into fields of a
 * UserLoginByPasswordActivity and releases them on unbind. The binder's only state is the activity
 * reference. The constructor sets it, the first unbind clears it along with the view fields, and
 * any later unbind throws IllegalStateException.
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

public class UserLoginByPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind fail.
   */
  public UserLoginByPasswordActivity loginByPasswordActivity;

  @UiThread
  public UserLoginByPasswordActivity_ViewBinding(UserLoginByPasswordActivity loginByPasswordActivity, View view) {
    this.loginByPasswordActivity = loginByPasswordActivity;
    loginByPasswordActivity.loginEmailView = Utils.findRequiredViewAsType(view, R.id.txt_login_email, "field 'loginEmailView'", TextView.class);
    // Uses btn_login, the same id the account-entry login binder uses for its next button, so the
    // two layouts share that id.
    loginByPasswordActivity.loginButton = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'loginButton'", CustomShadowButton.class);
    loginByPasswordActivity.passwordLayout = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_login_pass, "field 'passwordLayout'", TextInputLayout.class);
    loginByPasswordActivity.passwordInput = Utils.findRequiredViewAsType(view, R.id.txt_input_login_pass, "field 'passwordInput'", CustomEditText.class);
    // The shared header id is bound under the field name pageHeader. The quoted string only
    // appears in the exception if the lookup fails.
    loginByPasswordActivity.pageHeader = Utils.findRequiredViewAsType(view, R.id.header, "field 'pageHeader'", Header.class);
    loginByPasswordActivity.forgetPasswordView = Utils.findRequiredViewAsType(view, R.id.txt_forget_pass, "field 'forgetPasswordView'", TextView.class);

    loginByPasswordActivity.verifyCodeView = Utils.findRequiredViewAsType(view, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginByPasswordActivity loginByPasswordActivity = this.loginByPasswordActivity;
    if (loginByPasswordActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first means the activity is no longer reachable through this binder
    // after unbind.
    this.loginByPasswordActivity = null;

    loginByPasswordActivity.loginEmailView = null;
    loginByPasswordActivity.loginButton = null;
    loginByPasswordActivity.passwordLayout = null;
    loginByPasswordActivity.passwordInput = null;
    loginByPasswordActivity.pageHeader = null;
    loginByPasswordActivity.forgetPasswordView = null;
    loginByPasswordActivity.verifyCodeView = null;
  }
}
