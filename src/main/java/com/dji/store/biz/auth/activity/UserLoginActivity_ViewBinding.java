package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.CheckBox;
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
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the layout's views onto UserLoginActivity's fields. Each lookup throws
 * IllegalStateException if its id is missing from the given view tree or the view has another
 * type, so the layout and the field types must stay in step.
 */
public class UserLoginActivity_ViewBinding implements Unbinder {
  public UserLoginActivity loginActivity;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity loginActivity, View view) {
    this.loginActivity = loginActivity;

    // The quoted field description is used only in the error message when the lookup fails.
    loginActivity.mHeader = Utils.findRequiredViewAsType(view, R.id.header, "field 'mHeader'", Header.class);
    loginActivity.mInputLayoutLoginName = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_login_name, "field 'mInputLayoutLoginName'", TextInputLayout.class);
    loginActivity.mBtnLogin = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'mBtnLogin'", CustomShadowButton.class);
    loginActivity.mVerifyCodeView = Utils.findRequiredViewAsType(view, R.id.cVerifyCodeView, "field 'mVerifyCodeView'", CustomVerifyCodeView.class);
    loginActivity.txtInputLoginName = Utils.findRequiredViewAsType(view, R.id.txt_input_login_name, "field 'txtInputLoginName'", CustomEditText.class);
    loginActivity.mTxtLoginTitle = Utils.findRequiredViewAsType(view, R.id.txtLoginTitle, "field 'mTxtLoginTitle'", TextView.class);
    loginActivity.mTxtLoginTitleDes = Utils.findRequiredViewAsType(view, R.id.txtLoginTitleDes, "field 'mTxtLoginTitleDes'", TextView.class);
    loginActivity.mLinearLogin = Utils.findRequiredViewAsType(view, R.id.linear_login, "field 'mLinearLogin'", LinearLayout.class);
    // This is bound as a plain View, so any view type under v_mask is accepted.
    loginActivity.mask = Utils.findRequiredView(view, R.id.v_mask, "field 'mask'");

    loginActivity.agreementCheckbox = Utils.findRequiredViewAsType(view, R.id.login_agreement_checkbox, "field 'agreementCheckbox'", CheckBox.class);
    loginActivity.agreementTextView = Utils.findRequiredViewAsType(view, R.id.login_agreement_text, "field 'agreementTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity loginActivity = this.loginActivity;
    // A second unbind call fails here because the first call has already cleared the reference.
    if (loginActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.loginActivity = null;

    // Nulling these fields stops the activity holding onto the view tree after unbinding.
    loginActivity.mHeader = null;
    loginActivity.mInputLayoutLoginName = null;
    loginActivity.mBtnLogin = null;
    loginActivity.mVerifyCodeView = null;
    loginActivity.txtInputLoginName = null;
    loginActivity.mTxtLoginTitle = null;
    loginActivity.mTxtLoginTitleDes = null;
    loginActivity.mLinearLogin = null;
    loginActivity.mask = null;

    loginActivity.agreementCheckbox = null;
    loginActivity.agreementTextView = null;
  }
}
