/*
 * Lets the user request a password reset for an email address that is prefilled from the
 * loginUserName extra. Tapping next checks the address, and the captcha once it is shown, then
 * sends the email, captcha fields and device id through PasswordService. The JSON reply is parsed
 * with Gson, and its code picks the outcome. Code 0 saves the account and finishes with RESULT_OK
 * carrying the email, 524 and 526 bring in the captcha for the next attempt, and the other listed
 * codes show an error. The email and verifyCodeVisible fields carry state from validation to the
 * request and on to the reply.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.view.CustomDeleteEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppNavigator;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.PasswordService;
import unnamed.StringUtils;

/**
 * 通过邮箱重置密码
 *
 */

@Route(path = "/auth/ResetPassByEmailActivity")
public class ResetPassByEmailActivity extends BaseActivity {
    public Header header;
    public TextInputLayout emailInputLayout;
    public CustomDeleteEditText emailEditText;
    public CustomShadowButton nextButton;

    /**
     * ARouter.inject fills this from the "loginUserName" Intent extra, and it is null if the extra
     * is missing.
     */
    @Autowired
    String loginUserName;

    public CustomVerifyCodeView verifyCodeView;
    public String email;
    /**
     * True while the captcha must be sent with the next request. showVerifyCode or a 524 reply
     * sets it, and sendResetRequest clears it before each request.
     */
    public boolean verifyCodeVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initData, which copies loginUserName into email. Otherwise the
        // input field would start empty.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_reset_pass_by_email);
        header = (Header) findViewById(R.id.header);
        nextButton = (CustomShadowButton) findViewById(R.id.btn_next);
        verifyCodeView = (CustomVerifyCodeView) findViewById(R.id.cVerifyCodeView);
        emailInputLayout = (TextInputLayout) findViewById(R.id.txt_input_layout_forget_pass_email);
        emailEditText = (CustomDeleteEditText) findViewById(R.id.txt_forget_pass_email);
        // initData has to run before initView, because initView writes email into the input field
        // and uses it to decide whether the next button starts enabled.
        initData();
        initHeader(header);
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        email = loginUserName;
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        this.header.getmBottom().setVisibility(View.GONE);
        this.header.setLeftIcon(R.drawable.ic_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        this.header.setCenterText("", null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        if (emailInputLayout.getEditText() != null) {
            emailInputLayout.getEditText().setText(email);
            // Puts the cursor after the prefilled address so that typing adds to it.
            emailInputLayout.getEditText().setSelection(emailInputLayout.getEditText().getText().length());
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击next按钮
                EventTracker.trackEvent(ResetPassByEmailActivity.this, "forget_password_click_next");
                // Invalid input is not sent to the server. stopButtonLoading resets the button so
                // the user can tap again.
                if (validateInput()) {
                    sendResetRequest();
                } else {
                    stopButtonLoading();
                }
            }
        });

        emailInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next only while the field holds text. The format is checked later in
                // validateInput, so any non-empty string still enables the button.
                nextButton.setEnabled(!StringUtils.isEmpty(s.toString()));
            }
        });
        // The watcher fires only on later edits, so the starting state comes from the prefilled
        // email. An empty prefill leaves next disabled.
        nextButton.setEnabled(!StringUtils.isEmpty(email));

        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //点击输入框
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    EventTracker.trackEvent(ResetPassByEmailActivity.this, "forget_password_click_account_input");
                }
                // Returning false lets the edit text still handle the touch for focus and cursor
                // placement, so tracking does not block input.
                return false;
            }
        });
    }

    /**
     * Copies the field into email so the request uses what is typed now. It runs both checks
     * without stopping at the first, so the email error and the captcha error can show together.
     * It returns true only when both checks pass.
     */
    private boolean validateInput() {
        boolean status = true;
        if (emailInputLayout.getEditText() != null) {
            email = emailInputLayout.getEditText().getText().toString();
        }

        if (!StringUtils.isEmail(email)) {
            status = false;
            emailInputLayout.setError(getString(R.string.error_input_mail));
            emailInputLayout.setErrorEnabled(true);
        }

        // The captcha is checked only once it is marked visible, that is, after a 524 or 526
        // reply.
        if(verifyCodeVisible && StringUtils.isEmpty(verifyCodeView.getVerifyCode())){
            status = false;
            verifyCodeView.setErrorEnable(true);
            verifyCodeView.setError(R.string.verify_code_blank);
            stopButtonLoading();
        }

        return status;
    }

    private void showVerifyCode(){
        verifyCodeVisible = true;
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.refreshVerifyCode();
    }

    public final void stopButtonLoading() {
        nextButton.stopLoading();
    }

    /**
     * Passes the email back to the caller as the "loginUserName" result extra.
     */
    public final void returnResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("loginUserName", email);
        ResetPassByEmailActivity.this.setResult(RESULT_OK, intent);
        ResetPassByEmailActivity.this.finish();
        ResetPassByEmailActivity.this.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
    }

    public final void saveAccountAndFinish() {
        AppNavigator.saveLoginAccount(ResetPassByEmailActivity.this, email);
        returnResultAndFinish();
    }

    public final void sendResetRequest() {
        // Clears any earlier email error before sending. A 502 reply sets it again.
        emailInputLayout.setError("");
        emailInputLayout.setErrorEnabled(false);

        String verifyKey = "";
        String verifyCode = "";
        // The captcha values are sent only while verifyCodeVisible is set. Otherwise both go as
        // empty strings.
        if(verifyCodeVisible){
            verifyKey = verifyCodeView.getVerifyCode();
            verifyCode = verifyCodeView.getRandom();
        }

        // The flag is cleared before the reply arrives, so the next attempt includes the captcha
        // only if this reply (524 or 526) sets the flag again.
        verifyCodeVisible = false;

        String deviceId = ApiClient.getInstance().getDeviceId();
        PasswordService.getInstance().resetPassword(email, verifyKey, verifyCode, deviceId, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.log("resetResponse:", response.toString());
                Gson gson = new Gson();
                UserAgentResponseModel userAgentResponseModel = gson.fromJson(response.toString(), UserAgentResponseModel.class);
                // Codes that are not listed fall through without a message. After the switch, the
                // button's loading state is stopped for every parsed reply.
                switch (userAgentResponseModel.getCode()) {
                    case 0:
                        saveAccountAndFinish();
                        break;
                    case 301:
                    case 200:
                        showNotifyToast(R.string.usercenter_error_default);
                        break;
                    case 502:
                        emailInputLayout.setErrorEnabled(true);
                        emailInputLayout.setError(getString(R.string.error_502));
                        break;
                    case 524:
                        // 524 marks the captcha as failed through showError and keeps it required
                        // for the next attempt.
                        verifyCodeVisible = true;
                        verifyCodeView.showError();
                        break;
                    case 526:
                        // 526 shows the captcha view, loads a fresh captcha and makes it required.
                        showVerifyCode();
                        break;
                    case 527:
                        showNotifyToast(R.string.reset_password_over_limit_times);
                        break;
                }
                stopButtonLoading();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("resetResponseError:" + error.toString());
                // A request failure shows a generic failure toast and resets the waiting dialog
                // and the button. verifyCodeVisible stays false, since it was cleared before
                // sending.
                showNotifyToast(R.string.user_reset_failed);
                hideWaitingDialog();
                stopButtonLoading();
            }
        });
    }
}
