/*
 * Connects the views of a phone sign-up screen to a RegisterByPhoneActivity: the header, SMS-code
 * trigger text, phone number text, register button, password layout and error text, SMS-code view
 * and verify-code view. Each required lookup casts to the field's type and throws when the id is
 * absent or the view has another type. unbind then nulls every field it set, along with the
 * target.
 */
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

public class RegisterByPhoneActivity_ViewBinding implements Unbinder {
  public RegisterByPhoneActivity target;

  @UiThread
  public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    // smsCodeButton is typed as a TextView rather than a Button, because txt_get_verifycode is
    // looked up with TextView.class; any TextView subclass in the layout passes the cast.
    target.smsCodeButton = Utils.findRequiredViewAsType(source, R.id.txt_get_verifycode, "field 'smsCodeButton'", TextView.class);
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'phoneNumberView'", TextView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'registerButton'", CustomShadowButton.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.txt_layout_phone_register_pass, "field 'passwordLayout'", TextInputLayout.class);
    target.smsCodeView = Utils.findRequiredViewAsType(source, R.id.smsCodeView, "field 'smsCodeView'", CustomSMSCodeView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    target.passErrorView = Utils.findRequiredViewAsType(source, R.id.txtPassError, "field 'passErrorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByPhoneActivity target = this.target;
    // A second unbind fails here, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.smsCodeButton = null;
    target.phoneNumberView = null;
    target.registerButton = null;
    target.passwordLayout = null;
    target.smsCodeView = null;
    target.verifyCodeView = null;
    target.passErrorView = null;
  }
}
