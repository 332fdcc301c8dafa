/*
 * Confirms that a reset email was sent by showing the address in colour within a description, with
 * a resend button locked behind a countdown. initData sets countdown to countdownSeconds, and
 * initView starts a one-second ticker that decrements it until the button unlocks. Resend checks
 * the captcha if it is shown, sends the same PasswordService reset request and restarts the
 * countdown. The reply code only shows toasts or brings in the captcha, and the login button just
 * closes the screen.
 */
package com.dji.store.biz.auth.activity;
import androidx.core.content.ContextCompat;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.view.CustomButton;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.gson.Gson;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PasswordService;
import unnamed.StringUtils;

/**
 * 通过邮箱重置密码成功页面
 *
 */
@Route(path = "/auth/ResetPassByEmailSuccessActivity")
public class ResetPassByEmailSuccessActivity extends BaseActivity {
    public Header header;
    public TextView emailText;
    public CustomButton resendButton;
    public CustomShadowButton loginButton;

    @Autowired
    String loginUserName;

    public String email;
    /**
     * Length of each countdown in seconds. It is copied into countdown at start and on each resend
     * that passes the captcha check.
     */
    public int countdownSeconds = 60;
    /**
     * Seconds left before resend unlocks. The ticker in startCountdown decrements it once per
     * second.
     */
    public int countdown = 0;

    public CustomVerifyCodeView verifyCodeView;
    /**
     * Set by showVerifyCode after a 526 reply. Nothing here clears it, so once the captcha is
     * shown it stays required for later resends.
     */
    public boolean verifyCodeVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initData, which copies loginUserName into email for display and for
        // resend requests.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_reset_pass_by_email_success);
        header = (Header) findViewById(R.id.header);
        emailText = (TextView) findViewById(R.id.txt_forget_pass_email1);
        resendButton = (CustomButton) findViewById(R.id.btn_resend);
        loginButton = (CustomShadowButton) findViewById(R.id.btn_turn_login);
        verifyCodeView = (CustomVerifyCodeView) findViewById(R.id.cVerifyCodeView);
        initData();
        initHeader(header);
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        email = loginUserName;
        countdown = countdownSeconds;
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

    @Override
    public void initView() {
        super.initView();
        emailText.setText(email);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(ResetPassByEmailSuccessActivity.this, "forget_password_click_resend");
                resendResetEmail();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(ResetPassByEmailSuccessActivity.this, "forget_password_click_login");
                defaultFinish();
            }
        });

        // The countdown starts before the span is built, so it still runs when the method returns
        // early below.
        startCountdown();

        String fulltext = this.getString(R.string.email_reset_password_success_description, email);
        // Finds where the email sits in the formatted description. If it is not found (index -1),
        // emailText keeps the plain email set above.
        int leftIndex = fulltext.indexOf(email);
        if (leftIndex < 0) {
            return;
        }

        SpannableString spannableString = new SpannableString(fulltext);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {}

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(ResetPassByEmailSuccessActivity.this, R.color.font_send_email_color));
                ds.setUnderlineText(false);
            }
        }, leftIndex, leftIndex + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailText.setText(spannableString);
    }

    private void showVerifyCode(){
        verifyCodeVisible = true;
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.refreshVerifyCode();
    }

    private void resendResetEmail() {
        // If the captcha is shown but left blank, the method skips both the request and the
        // countdown and shows only the error.
        if(verifyCodeVisible && StringUtils.isEmpty(verifyCodeView.getVerifyCode())){
            verifyCodeView.setErrorEnable(true);
            verifyCodeView.setError(R.string.verify_code_blank);
            resendButton.stopLoading();
            return;
        }
        // The countdown restarts without waiting for the reply, so the button stays locked even if
        // the request fails.
        sendResetRequest();
        countdown = countdownSeconds;
        startCountdown();
    }

    private void sendResetRequest(){
        String verifyKey = "";
        String verifyCode = "";
        // The captcha fields are sent only after a 526 reply has shown the captcha. Otherwise both
        // are empty strings.
        if(verifyCodeVisible){
            verifyKey = verifyCodeView.getVerifyCode();
            verifyCode = verifyCodeView.getRandom();
        }

        String deviceId = ApiClient.getInstance().getDeviceId();
        PasswordService.getInstance().resetPassword(email, verifyKey, verifyCode, deviceId, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.log("resetResponse:", response.toString());
                Gson gson = new Gson();
                UserAgentResponseModel userAgentResponseModel = gson.fromJson(response.toString(), UserAgentResponseModel.class);
                // Codes that are not listed are ignored. No reply changes the resend button, which
                // only the countdown controls.
                switch (userAgentResponseModel.getCode()) {
                    case 0:
                        showNotifyToast(R.string.reset_password_send_email_success);
                        break;
                    case 301:
                    case 200:
                        showNotifyToast(R.string.usercenter_error_default);
                        break;
                    case 502:
                        showNotifyToast(R.string.error_502);
                        break;
                    case 524:
                        verifyCodeView.showError();
                        break;
                    case 526:
                        showVerifyCode();
                        break;
                    case 527:
                        showNotifyToast(R.string.reset_password_over_limit_times);
                        break;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are only logged. The user sees no message, and the countdown
                // keeps running.
                Logger.debug("resetResponseError:" + error.toString());
            }
        });
    }

    /**
     * Schedules one tick per second on the button's handler, and each tick schedules the next.
     * Starting at 60, the ticks show 59 down to 0. The tick that takes countdown to -1 restores
     * the resend label and re-enables the button, so it stays locked for about 61 seconds.
     */
    public final void startCountdown() {
        // Each tick calls this method again, repeating both of these steps.
        resendButton.stopLoading();
        resendButton.setEnabled(false);
        resendButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown >= 0) {
                    resendButton.setText(getString(R.string.reset_password_send_email_countdown, countdown));
                    startCountdown();
                } else {
                    resendButton.setText(R.string.reset_password_resend_email);
                    resendButton.setEnabled(true);
                }
            }
        }, 1000);
    }
}
