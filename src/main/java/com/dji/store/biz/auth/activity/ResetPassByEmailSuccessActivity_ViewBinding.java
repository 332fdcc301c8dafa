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
   * source must contain all five ids. mBtnResend must be a CustomButton and mbtnLogin a
   * CustomShadowButton, and a type mismatch throws.
   */
  @UiThread
  public ResetPassByEmailSuccessActivity_ViewBinding(ResetPassByEmailSuccessActivity target,
      View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mTextForgetPassEmail1 = Utils.findRequiredViewAsType(source, R.id.txt_forget_pass_email1, "field 'mTextForgetPassEmail1'", TextView.class);
    target.mBtnResend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'mBtnResend'", CustomButton.class);
    // mbtnLogin is bound to btn_turn_login, not btn_login.
    target.mbtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_turn_login, "field 'mbtnLogin'", CustomShadowButton.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'mVerifyCodeView'", CustomVerifyCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before the fields means a repeated unbind() throws rather than clearing
    // twice.
    ResetPassByEmailSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTextForgetPassEmail1 = null;
    target.mBtnResend = null;
    target.mbtnLogin = null;
    target.mVerifyCodeView = null;
  }
}
