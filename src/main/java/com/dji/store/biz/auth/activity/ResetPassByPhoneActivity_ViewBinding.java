package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.dji.store.biz.auth.views.CustomSMSCodeView;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds fifteen views of ResetPassByPhoneActivity, including layoutOne and layoutTwo, so both must
 * exist in source at the same time.
 */
public class ResetPassByPhoneActivity_ViewBinding implements Unbinder {
  public ResetPassByPhoneActivity target;

  /**
   * Lookups run top to bottom and stop at the first missing id or wrong type, leaving every field
   * after it unset.
   */
  @UiThread
  public ResetPassByPhoneActivity_ViewBinding(ResetPassByPhoneActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mTxtGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.txt_get_verifycode, "field 'mTxtGetVerifyCode'", TextView.class);
    target.mbtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mbtnNext'", CustomShadowButton.class);
    target.mbtnSet = Utils.findRequiredViewAsType(source, R.id.btn_Set, "field 'mbtnSet'", CustomShadowButton.class);
    target.mLayoutOne = Utils.findRequiredViewAsType(source, R.id.layoutOne, "field 'mLayoutOne'", LinearLayout.class);
    target.mLayoutTwo = Utils.findRequiredViewAsType(source, R.id.layoutTwo, "field 'mLayoutTwo'", LinearLayout.class);
    target.mTextPhoneNumber1 = Utils.findRequiredViewAsType(source, R.id.txt_phone_number1, "field 'mTextPhoneNumber1'", TextView.class);
    target.mLayoutResetPhonePass = Utils.findRequiredViewAsType(source, R.id.txt_layout_reset_phone_pass, "field 'mLayoutResetPhonePass'", TextInputLayout.class);
    target.mEditResetPhonePass = Utils.findRequiredViewAsType(source, R.id.txt_edit_layout_reset_phone_pass, "field 'mEditResetPhonePass'", CustomEditText.class);
    target.mSmsCodeView = Utils.findRequiredViewAsType(source, R.id.smsCodeView, "field 'mSmsCodeView'", CustomSMSCodeView.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'mVerifyCodeView'", CustomVerifyCodeView.class);
    // There are two CustomVerifyCodeView fields: mVerifyCodeView from cVerifyCodeView and
    // mSMSCodeVerifyCode from imgverifycode. Swapping the ids swaps which view each field drives.
    target.mSMSCodeVerifyCode = Utils.findRequiredViewAsType(source, R.id.imgverifycode, "field 'mSMSCodeVerifyCode'", CustomVerifyCodeView.class);
    target.mTxtPassError = Utils.findRequiredViewAsType(source, R.id.txtPassError, "field 'mTxtPassError'", TextView.class);
    // mTxtPhoneNumber holds the TextInputLayout, while the edit text is mEditTextPhoneNumber on
    // the next line.
    target.mTxtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_phone_number, "field 'mTxtPhoneNumber'", TextInputLayout.class);
    target.mEditTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_edit_layout_phone_number, "field 'mEditTextPhoneNumber'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if already unbound. Otherwise every field set in the constructor is nulled, so the
    // activity keeps no view references.
    ResetPassByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTxtGetVerifyCode = null;
    target.mbtnNext = null;
    target.mbtnSet = null;
    target.mLayoutOne = null;
    target.mLayoutTwo = null;
    target.mTextPhoneNumber1 = null;
    target.mLayoutResetPhonePass = null;
    target.mEditResetPhonePass = null;
    target.mSmsCodeView = null;
    target.mVerifyCodeView = null;
    target.mSMSCodeVerifyCode = null;
    target.mTxtPassError = null;
    target.mTxtPhoneNumber = null;
    target.mEditTextPhoneNumber = null;
  }
}
