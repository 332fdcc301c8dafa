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

/**
 * Binds the SocialLoginActivity views; unbind() must run exactly once to drop them.
 */
public class SocialLoginActivity_ViewBinding implements Unbinder {
  public SocialLoginActivity target;

  /**
   * A missing id or a type mismatch throws, with the quoted field name in the message.
   */
  @UiThread
  public SocialLoginActivity_ViewBinding(SocialLoginActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    // The password edit text (txt_input_login_pass) and the password TextInputLayout
    // (txt_input_layout_login_pass) are separate ids and separate fields.
    target.mTxtInputLoginPass = Utils.findRequiredViewAsType(source, R.id.txt_input_login_pass, "field 'mTxtInputLoginPass'", CustomEditText.class);
    target.mCVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'mCVerifyCodeView'", CustomVerifyCodeView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", CustomShadowButton.class);
    target.mTxtForgetPass = Utils.findRequiredViewAsType(source, R.id.txt_forget_pass, "field 'mTxtForgetPass'", TextView.class);
    target.mTxtInputLayoutLoginPass = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_login_pass, "field 'mTxtInputLayoutLoginPass'", TextInputLayout.class);
    target.mTxtLoginEmail = Utils.findRequiredViewAsType(source, R.id.txt_login_email, "field 'mTxtLoginEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws IllegalStateException, and the fields are cleared only after
    // this.target is.
    SocialLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTxtInputLoginPass = null;
    target.mCVerifyCodeView = null;
    target.mBtnLogin = null;
    target.mTxtForgetPass = null;
    target.mTxtInputLayoutLoginPass = null;
    target.mTxtLoginEmail = null;
  }
}
