/*
 * Attaches fifteen views to the fields of a ResetPassByPhoneActivity: the header, phone and
 * new-password inputs with their layouts, three code views, two buttons, two container
 * LinearLayouts and three TextViews. Every lookup is required, so the layout must contain all
 * fifteen ids at once. unbind then nulls the same fifteen fields and the target, and it may run
 * only once.
 */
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

public class ResetPassByPhoneActivity_ViewBinding implements Unbinder {
  public ResetPassByPhoneActivity target;

  @UiThread
  public ResetPassByPhoneActivity_ViewBinding(ResetPassByPhoneActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    // verifyCodeText uses txt_get_verifycode, the same id that RegisterByPhoneActivity's binding
    // casts to TextView for its smsCodeButton.
    target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.txt_get_verifycode, "field 'verifyCodeText'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", CustomShadowButton.class);
    // nextButton (btn_next) and setPasswordButton (btn_Set) are both CustomShadowButton. The id
    // btn_Set keeps its capital S, and R.id names are case-sensitive Java identifiers.
    target.setPasswordButton = Utils.findRequiredViewAsType(source, R.id.btn_Set, "field 'setPasswordButton'", CustomShadowButton.class);
    // phoneLayout and passwordLayout are plain LinearLayouts read from layoutOne and layoutTwo;
    // only the field names, not the ids, tell them apart.
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.layoutOne, "field 'phoneLayout'", LinearLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.layoutTwo, "field 'passwordLayout'", LinearLayout.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.txt_phone_number1, "field 'phoneNumberText'", TextView.class);
    // newPasswordLayout and newPasswordEdit come from a matching pair of ids,
    // txt_layout_reset_phone_pass and txt_edit_layout_reset_phone_pass, and both are required.
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.txt_layout_reset_phone_pass, "field 'newPasswordLayout'", TextInputLayout.class);
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit_layout_reset_phone_pass, "field 'newPasswordEdit'", CustomEditText.class);
    target.smsCodeView = Utils.findRequiredViewAsType(source, R.id.smsCodeView, "field 'smsCodeView'", CustomSMSCodeView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.cVerifyCodeView, "field 'verifyCodeView'", CustomVerifyCodeView.class);
    // There are two CustomVerifyCodeView fields: verifyCodeView from cVerifyCodeView and
    // imageVerifyCodeView from imgverifycode. Swapping the ids swaps which view each field drives.
    target.imageVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.imgverifycode, "field 'imageVerifyCodeView'", CustomVerifyCodeView.class);
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.txtPassError, "field 'passwordErrorText'", TextView.class);
    // phoneInputLayout holds the TextInputLayout, while the edit text is phoneEdit on
    // the next line.
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.txt_input_layout_phone_number, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit_layout_phone_number, "field 'phoneEdit'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassByPhoneActivity target = this.target;
    // A repeat unbind throws here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.verifyCodeText = null;
    target.nextButton = null;
    target.setPasswordButton = null;
    target.phoneLayout = null;
    target.passwordLayout = null;
    target.phoneNumberText = null;
    target.newPasswordLayout = null;
    target.newPasswordEdit = null;
    target.smsCodeView = null;
    target.verifyCodeView = null;
    target.imageVerifyCodeView = null;
    target.passwordErrorText = null;
    target.phoneInputLayout = null;
    target.phoneEdit = null;
  }
}
