package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.dji.store.biz.auth.views.CustomSMSCodeView;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Fills the RegisterByPhoneActivity view fields from source and clears them in unbind(). The
 * binder holds the activity until then.
 */
public class RegisterByPhoneActivity_ViewBinding implements Unbinder {
  public RegisterByPhoneActivity target;

  /**
   * Lookups run in field order and stop at the first missing id or type mismatch. Earlier fields
   * stay set and later ones stay null.
   */
  @UiThread
  public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mTxtGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.txt_get_verifycode, "field 'mTxtGetVerifyCode'", TextView.class);
    target.mTxtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'mTxtPhoneNumber'", TextView.class);
    target.mbtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mbtnRegister'", CustomShadowButton.class);
    target.mLayoutPass = Utils.findRequiredViewAsType(source, R.id.txt_layout_phone_register_pass, "field 'mLayoutPass'", TextInputLayout.class);
    // The SMS code view and the verify code view come from different ids, smsCodeView and
    // cVerifyCodeView.
    target.mSmsCodeView = Utils.findRequiredViewAsType(source, R.id.smsCodeView, "field 'mSmsCodeView'", CustomSMSCodeView.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'mVerifyCodeView'", CustomVerifyCodeView.class);
    target.mTxtPassError = Utils.findRequiredViewAsType(source, R.id.txtPassError, "field 'mTxtPassError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws IllegalStateException.
    RegisterByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTxtGetVerifyCode = null;
    target.mTxtPhoneNumber = null;
    target.mbtnRegister = null;
    target.mLayoutPass = null;
    target.mSmsCodeView = null;
    target.mVerifyCodeView = null;
    target.mTxtPassError = null;
  }
}
