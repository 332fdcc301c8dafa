/*
 * Attaches the phone-registration screen's header, three input layouts, register button and
 * verification-code text to fields of a UserRegisterPhoneActivity. Unbind nulls them so the
 * activity stops holding the views. Construction needs the inflated layout and the UI thread, and
 * unbind throws if it is repeated.
 */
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

public class UserRegisterPhoneActivity_ViewBinding implements Unbinder {
  public UserRegisterPhoneActivity registerPhoneActivity;

  @UiThread
  public UserRegisterPhoneActivity_ViewBinding(UserRegisterPhoneActivity registerPhoneActivity, View view) {
    this.registerPhoneActivity = registerPhoneActivity;
    registerPhoneActivity.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", Header.class);
    registerPhoneActivity.phoneLayout = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_register_phone, "field 'phoneLayout'", TextInputLayout.class);
    registerPhoneActivity.codeLayout = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_code, "field 'codeLayout'", TextInputLayout.class);
    registerPhoneActivity.passwordLayout = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_register_pass, "field 'passwordLayout'", TextInputLayout.class);
    // Typed as Button, so the view at btn_register must be a Button or a subclass, or binding
    // throws.
    registerPhoneActivity.registerButton = Utils.findRequiredViewAsType(view, R.id.btn_register, "field 'registerButton'", Button.class);
    // Only stored in a field; this binder attaches no click handler to it.
    registerPhoneActivity.getCodeText = Utils.findRequiredViewAsType(view, R.id.txt_get_verification, "field 'getCodeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterPhoneActivity registerPhoneActivity = this.registerPhoneActivity;
    if (registerPhoneActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Marks the binder as cleared, and the null check above relies on this.
    this.registerPhoneActivity = null;

    registerPhoneActivity.header = null;
    registerPhoneActivity.phoneLayout = null;
    registerPhoneActivity.codeLayout = null;
    registerPhoneActivity.passwordLayout = null;
    registerPhoneActivity.registerButton = null;
    registerPhoneActivity.getCodeText = null;
  }
}
