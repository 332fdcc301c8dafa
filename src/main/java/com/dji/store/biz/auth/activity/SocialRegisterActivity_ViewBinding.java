package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.CheckBox;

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
 * Binds the SocialRegisterActivity views. Email and password each have a TextInputLayout field and
 * an edit text field.
 */
public class SocialRegisterActivity_ViewBinding implements Unbinder {
  public SocialRegisterActivity target;

  /**
   * All eight ids must exist in source with the listed types. Otherwise the constructor throws
   * partway and leaves later fields unset.
   */
  @UiThread
  public SocialRegisterActivity_ViewBinding(SocialRegisterActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mEtInputPassword = Utils.findRequiredViewAsType(source, R.id.etInputPassword, "field 'mEtInputPassword'", CustomEditText.class);
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'mBtnSignUp'", CustomShadowButton.class);
    target.mCbSubscription = Utils.findRequiredViewAsType(source, R.id.cbSubscription, "field 'mCbSubscription'", CheckBox.class);
    target.mCVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'mCVerifyCodeView'", CustomVerifyCodeView.class);
    // The layouts use txt_input_layout_* ids, while the edit texts use etInputEmail and
    // etInputPassword.
    target.mTxtInputLayoutSignUpEmail = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_sign_up_email, "field 'mTxtInputLayoutSignUpEmail'", TextInputLayout.class);
    target.mTxtInputLayoutSignUpPass = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_sign_up_pass, "field 'mTxtInputLayoutSignUpPass'", TextInputLayout.class);
    target.mEtInputEmail = Utils.findRequiredViewAsType(source, R.id.etInputEmail, "field 'mEtInputEmail'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once unbound, this.target is null and another call throws.
    SocialRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mEtInputPassword = null;
    target.mBtnSignUp = null;
    target.mCbSubscription = null;
    target.mCVerifyCodeView = null;
    target.mTxtInputLayoutSignUpEmail = null;
    target.mTxtInputLayoutSignUpPass = null;
    target.mEtInputEmail = null;
  }
}
