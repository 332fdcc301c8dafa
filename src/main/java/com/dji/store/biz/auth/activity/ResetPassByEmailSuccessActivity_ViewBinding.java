/*
 * Attaches the header, email text, resend and login buttons and verify-code view of a
 * ResetPassByEmailSuccessActivity to views found under source, and detaches them on unbind. The
 * binding holds the activity only between those two calls. Once unbind has run, target is null and
 * a further unbind throws instead of clearing the fields twice.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomButton;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;

public class ResetPassByEmailSuccessActivity_ViewBinding implements Unbinder {
  public ResetPassByEmailSuccessActivity target;

  /**
   * source must contain all five ids. resendButton must be a CustomButton and loginButton a
   * CustomShadowButton, and a type mismatch throws.
   */
  @UiThread
  public ResetPassByEmailSuccessActivity_ViewBinding(ResetPassByEmailSuccessActivity target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    // emailText is read from txt_forget_pass_email1, which is a different id from the
    // txt_forget_pass_email used by ResetPassByEmailActivity's binding.
    target.emailText = Utils.findRequiredViewAsType(source, R.id.txt_forget_pass_email1, "field 'emailText'", TextView.class);
    target.resendButton = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'resendButton'", CustomButton.class);
    // loginButton is bound to btn_turn_login, not btn_login.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_turn_login, "field 'loginButton'", CustomShadowButton.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassByEmailSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, covering all five.
    target.header = null;
    target.emailText = null;
    target.resendButton = null;
    target.loginButton = null;
    target.verifyCodeView = null;
  }
}
