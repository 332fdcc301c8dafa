package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the phone registration screen. No listeners are attached here, so unbind only has fields
 * to clear.
 */
public class UserRegisterPhoneActivity_ViewBinding implements Unbinder {
  public UserRegisterPhoneActivity registerPhoneActivity;

  @UiThread
  public UserRegisterPhoneActivity_ViewBinding(UserRegisterPhoneActivity registerPhoneActivity, View view) {
    this.registerPhoneActivity = registerPhoneActivity;
    registerPhoneActivity.mHeader = Utils.findRequiredViewAsType(view, R.id.header, "field 'mHeader'", Header.class);
    registerPhoneActivity.mTxtInputLayoutRegisterPhone = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_register_phone, "field 'mTxtInputLayoutRegisterPhone'", TextInputLayout.class);
    registerPhoneActivity.mTxtInputLayoutCode = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_code, "field 'mTxtInputLayoutCode'", TextInputLayout.class);
    registerPhoneActivity.mInputLayoutRegisterPass = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_register_pass, "field 'mInputLayoutRegisterPass'", TextInputLayout.class);
    // This is typed as a plain Button, not the CustomShadowButton used on the login screens. The
    // layout view must be a Button or a subclass.
    registerPhoneActivity.mBtnRegister = Utils.findRequiredViewAsType(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    registerPhoneActivity.txtGetVerification = Utils.findRequiredViewAsType(view, R.id.txt_get_verification, "field 'txtGetVerification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterPhoneActivity registerPhoneActivity = this.registerPhoneActivity;
    // This guards against a second unbind, so callers must call unbind exactly once per binding.
    if (registerPhoneActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.registerPhoneActivity = null;

    registerPhoneActivity.mHeader = null;
    registerPhoneActivity.mTxtInputLayoutRegisterPhone = null;
    registerPhoneActivity.mTxtInputLayoutCode = null;
    registerPhoneActivity.mInputLayoutRegisterPass = null;
    registerPhoneActivity.mBtnRegister = null;
    registerPhoneActivity.txtGetVerification = null;
  }
}
