/*
 * Binds the WeChat-login screen's views into a WeChatLoginActivity and routes clicks on the
 * get-verification-code text to the activity's onViewClicked through a debouncing listener.
 * Besides the activity, the binder keeps that clicked view so unbind can detach the listener after
 * nulling the activity's fields. The constructor needs the inflated layout on the UI thread, and a
 * second unbind throws.
 */
package com.dji.store.biz.auth.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.R;
import com.dji.store.biz.auth.views.CustomPhoneView;
import com.dji.store.biz.auth.views.CustomSMSCodeView;
import com.google.android.material.textfield.TextInputLayout;

public class WeChatLoginActivity_ViewBinding implements Unbinder {
  public WeChatLoginActivity weChatLoginActivity;

  /**
   * Kept only so unbind can remove the click listener, since the activity's own mTxtGetVerifyCode
   * field is nulled before that step.
   */
  public View txtGetVerifyCodeView;

  @UiThread
  public WeChatLoginActivity_ViewBinding(WeChatLoginActivity weChatLoginActivity, View view) {
    this.weChatLoginActivity = weChatLoginActivity;

    weChatLoginActivity.mHeader = Utils.findRequiredViewAsType(view, R.id.header, "field 'mHeader'", Header.class);
    weChatLoginActivity.mSmsCodeView = Utils.findRequiredViewAsType(view, R.id.smsCodeView, "field 'mSmsCodeView'", CustomSMSCodeView.class);
    // Looked up untyped first so the same view can be cast into the field and also receive the
    // listener. The error text names both the field and the method in case the id is missing.
    View view1 = Utils.findRequiredView(view, R.id.txt_get_verifycode, "field 'mTxtGetVerifyCode' and method 'onViewClicked'");
    weChatLoginActivity.mTxtGetVerifyCode = Utils.castView(view1, R.id.txt_get_verifycode, "field 'mTxtGetVerifyCode'", TextView.class);
    txtGetVerifyCodeView = view1;
    // The listener captures the activity, so it has to be removed in unbind or the view keeps the
    // activity reachable. The debouncing base ignores rapid repeat clicks.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        weChatLoginActivity.onViewClicked(clickedView);
      }
    });
    weChatLoginActivity.mBtnConfirm = Utils.findRequiredViewAsType(view, R.id.btn_confirm, "field 'mBtnConfirm'", CustomShadowButton.class);
    weChatLoginActivity.mCPhoneView = Utils.findRequiredViewAsType(view, R.id.cPhoneView, "field 'mCPhoneView'", CustomPhoneView.class);
    weChatLoginActivity.mTxtLayoutSmsCode = Utils.findRequiredViewAsType(view, R.id.txt_layout_sms_code, "field 'mTxtLayoutSmsCode'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatLoginActivity weChatLoginActivity = this.weChatLoginActivity;
    if (weChatLoginActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.weChatLoginActivity = null;

    weChatLoginActivity.mHeader = null;
    weChatLoginActivity.mSmsCodeView = null;
    weChatLoginActivity.mTxtGetVerifyCode = null;
    weChatLoginActivity.mBtnConfirm = null;
    weChatLoginActivity.mCPhoneView = null;
    weChatLoginActivity.mTxtLayoutSmsCode = null;

    // Detaching here releases the activity reference held by the anonymous listener.
    txtGetVerifyCodeView.setOnClickListener(null);
    txtGetVerifyCodeView = null;
  }
}
