/*
 * Looks up the login screen's views inside an inflated root view and stores them in fields of the
 * given UserLoginActivity, then clears those fields again on unbind. The constructor must run on
 * the UI thread once the layout exists. Unbind works only once, because the first call drops the
 * activity reference and a second call throws.
 */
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

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null as its already-cleared
   * marker.
   */
  public UserLoginActivity loginActivity;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity loginActivity, View view) {
    this.loginActivity = loginActivity;

    // These lookups throw if the id is absent from the layout, and the typed ones also throw if
    // the view has another class. The error message names the field, so the failing binding is
    // easy to find.
    loginActivity.headerView = Utils.findRequiredViewAsType(view, R.id.header, "field 'headerView'", Header.class);
    loginActivity.loginNameLayout = Utils.findRequiredViewAsType(view, R.id.txt_input_layout_login_name, "field 'loginNameLayout'", TextInputLayout.class);
    loginActivity.nextButton = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'nextButton'", CustomShadowButton.class);
    loginActivity.verifyCodeView = Utils.findRequiredViewAsType(view, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    loginActivity.accountInput = Utils.findRequiredViewAsType(view, R.id.txt_input_login_name, "field 'accountInput'", CustomEditText.class);
    loginActivity.titleView = Utils.findRequiredViewAsType(view, R.id.txtLoginTitle, "field 'titleView'", TextView.class);
    loginActivity.titleDesView = Utils.findRequiredViewAsType(view, R.id.txtLoginTitleDes, "field 'titleDesView'", TextView.class);
    loginActivity.thirdLoginLayout = Utils.findRequiredViewAsType(view, R.id.linear_login, "field 'thirdLoginLayout'", LinearLayout.class);
    // Kept as a plain View, so any widget at v_mask is accepted.
    loginActivity.maskView = Utils.findRequiredView(view, R.id.v_mask, "field 'maskView'");

    loginActivity.agreementCheckBox = Utils.findRequiredViewAsType(view, R.id.login_agreement_checkbox, "field 'agreementCheckBox'", CheckBox.class);
    loginActivity.agreementText = Utils.findRequiredViewAsType(view, R.id.login_agreement_text, "field 'agreementText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity loginActivity = this.loginActivity;
    if (loginActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the view fields, so a repeat call hits the exception above rather than
    // nulling the fields again.
    this.loginActivity = null;

    loginActivity.headerView = null;
    loginActivity.loginNameLayout = null;
    loginActivity.nextButton = null;
    loginActivity.verifyCodeView = null;
    loginActivity.accountInput = null;
    loginActivity.titleView = null;
    loginActivity.titleDesView = null;
    loginActivity.thirdLoginLayout = null;
    loginActivity.maskView = null;

    loginActivity.agreementCheckBox = null;
    loginActivity.agreementText = null;
  }
}
