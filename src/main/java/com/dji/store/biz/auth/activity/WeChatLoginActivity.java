/*
 * Screen that binds a phone number to a pending third-party OAuth login: the user enters a phone
 * number, asks for an SMS code, then submits the number and code together with the OAuth ticket
 * received in the launch intent. Success hands the returned user info to UserOnlineManager,
 * returns RESULT_OK, finishes and posts a login-success event on EventBus. The showCaptcha flag
 * starts from remote config and becomes true once any request reports that a captcha is required;
 * from then on every tap on get-code opens the captcha dialog first, whose ticket is sent with
 * later SMS requests. Each SMS request starts a background countdown that disables the get-code
 * text; the volatile countdownThread field tells a running countdown whether it is still the
 * current one.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.accountcenter.response.ConfigResponse;
import com.dji.accountcenter.response.EmptyResponse;
import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.accountcenter.response.ValidateCaptchaResponse;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomPhoneView;
import com.dji.store.biz.auth.views.CustomSMSCodeView;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountCenterApi;
import unnamed.OAuthApiClient;
import unnamed.SimLoginHelper;
import unnamed.CaptchaScene;
import unnamed.ConfigManager;
import unnamed.ErrorHelper;
import unnamed.EventTracker;
import unnamed.KeyboardUtils;
import unnamed.ResponseCallback;
import unnamed.SmsBizType;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.VerifyCodeDialog;

/**
 * oauth
 */
@Route(path = "/auth/WeChatLoginActivity")
public class WeChatLoginActivity extends BaseActivity {
    private Header header;
    private CustomSMSCodeView smsCodeView;
    private TextView verifyCodeText;
    private CustomShadowButton confirmButton;
    private CustomPhoneView phoneView;
    private TextInputLayout smsCodeLayout;
    /**
     * Holds the same text as the extra key the generated injector reads for oauthTicket; the
     * injector uses its own literal, so changing this field does not change which extra is read.
     */
    public static String OAUTH_TICKET_KEY = "oauthTicket";
    /**
     * Filled by ARouter.inject in onCreate and passed unchanged to oauthLoginWithPhone; null if
     * the launch intent carried no such extra.
     */
    @Autowired
    String oauthTicket;
    /**
     * False unless the launching intent sets it; passed straight to handlePhoneLogin after a
     * successful login.
     */
    @Autowired
    boolean needAwaitSetCookie;
    private VerifyCodeDialog verifyCodeDialog;
    /**
     * Empty until a captcha passes validation; after that the returned ticket is sent with every
     * later SMS request and is never cleared here.
     */
    private String captchaTicket = "";
    /**
     * Written on the main thread by sendSmsCode and read by the countdown thread; volatile so an
     * old countdown sees that it was replaced and exits at its next loop check.
     */
    private volatile CountdownThread countdownThread;

    /**
     * Counts down the 60-second wait before another SMS code can be requested. It stops early once
     * the activity is finishing or destroyed, or a newer countdown has replaced it.
     */
    class CountdownThread extends Thread {
        /**
         * Decremented before each display, so the text shows (59), (58) … (0), one step per
         * second, and the button is restored roughly 60 seconds after the start.
         */
        private int countdownSeconds = 60;

        @Override
        public void run() {
            super.run();
            while (countdownSeconds > 0 && countdownThread == this && !isDestroyed() && !isFinishing()) {
                final int shownSeconds = --countdownSeconds;
                // Views may only be touched on the UI thread, so each tick posts its update there
                // instead of changing the text from this background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verifyCodeText.setEnabled(false);
                        verifyCodeText.setText("(" + shownSeconds + ")");
                        verifyCodeText.setTextColor(getResources().getColor(R.color.gray));
                    }
                });
                // An interrupt is swallowed and the loop goes on; only replacement of
                // countdownThread or activity teardown ends it early.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignored
                }
            }
            // Restores the button only if the activity is still alive and this is still the
            // current countdown. A countdown cut short by teardown leaves it disabled.
            if (countdownThread == this && !isDestroyed() && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verifyCodeText.setEnabled(true);
                        verifyCodeText.setText(getResources().getText(R.string.get_sms_verify_code));
                        verifyCodeText.setTextColor(getResources().getColor(R.color.password_tint_color));
                    }
                });
            }
        }
    }

    /**
     * The touch listener returns false so the EditText still handles the touch itself (focus,
     * cursor); it only records a tracking event on finger-up.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPhoneInput() {
        phoneView.getEditText().setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                EventTracker.trackEvent(this, "third_part_input_dji_phone");
            }
            return false;
        });
        phoneView.getEditText().setOnEditorActionListener((textView, i, keyEvent) -> {
            // IME actions arrive with a null keyEvent, hence the null check; because && binds
            // tighter than ||, the hardware case needs Enter together with ACTION_DOWN. A match
            // simulates a click on the SMS code view and consumes the action.
            if (i == EditorInfo.IME_ACTION_NEXT ||
                    i == EditorInfo.IME_ACTION_DONE ||
                    keyEvent != null &&
                            KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() &&
                            KeyEvent.ACTION_DOWN == keyEvent.getAction()) {
                smsCodeView.performClick();
                return true;
            }
            return false;
        });
        // Confirm stays disabled while the phone field is empty; any non-empty text enables it,
        // and the real format check happens only on submit.
        confirmButton.setEnabled(false);
        phoneView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneView.clearErrorIfEnabled();
                confirmButton.setEnabled(!TextUtils.isEmpty(editable.toString()));
            }
        });
    }

    /**
     * Returns early when no error is showing, so typing in the code field does not reset the
     * layout on each keystroke.
     */
    private void clearSmsCodeError() {
        if (!smsCodeLayout.isErrorEnabled()) {
            return;
        }
        smsCodeLayout.setErrorEnabled(false);
        smsCodeLayout.setError("");
    }

    /**
     * Old errors are cleared first so only the result of this attempt is shown. Note that
     * validatePhoneInput returns true for an invalid number.
     */
    private void submitOAuthLogin() {
        phoneView.clearErrorIfEnabled();
        clearSmsCodeError();
        EventTracker.trackEvent(this, "third_part_phone_affirm");

        if (validatePhoneInput()) {
            confirmButton.stopLoading();
            return;
        }

        // The country code is fixed to "86", and the SMS code is sent as entered without any
        // length or emptiness check here.
        String phoneNumber = phoneView.getEditText().getText().toString().trim();
        String code = smsCodeView.getSMSCode();
        OAuthApiClient.getInstance().oauthLoginWithPhone(oauthTicket, phoneNumber,
                "86", code, new ResponseCallback<OAuthLoginResponse>() {
                    @Override
                    public void onSuccess(OAuthLoginResponse oAuthLoginResponse) {
                        // The session is handed over before the toast and finish, and the success
                        // event is posted only after finish has been requested.
                        UserOnlineManager.getInstance().handlePhoneLogin(oAuthLoginResponse.getUserInfo(), needAwaitSetCookie);
                        ToastUtils.showToast(R.string.user_login_success);
                        setResult(RESULT_OK);
                        defaultFinish();
                        EventBus.getDefault().post(new SimLoginHelper.LoginSuccessEvent());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Failures are split three ways: captcha-required opens the captcha dialog
                        // with no field error, phone errors go under the phone field, and anything
                        // else goes under the SMS code field. The button's loading state is
                        // stopped in all three cases.
                        if (ErrorHelper.isCaptchaRequired(throwable)) {
                            showCaptchaDialog();
                        } else if (ErrorHelper.isPhoneError(throwable)) {
                            phoneView.setErrorEnable(true);
                            phoneView.setError(ErrorHelper.getErrorMessageRes(throwable));

                        } else {
                            smsCodeLayout.setErrorEnabled(true);
                            smsCodeLayout.setError(getString(ErrorHelper.getErrorMessageRes(throwable)));
                        }
                        confirmButton.stopLoading();
                    }
                });
    }

    /**
     * The dialog is null until showCaptchaDialog first runs; skipping the dismiss while finishing
     * avoids touching a window that is being torn down.
     */
    private void dismissVerifyDialog() {
        if (!isFinishing() && verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.dismiss();
        }
    }

    /**
     * The number is checked before anything else, so an invalid number never opens the captcha or
     * sends a request.
     */
    private void onGetSmsCodeClick(View currentView) {
        EventTracker.trackEvent(this, "third_part_click_get_sms_code");
        if (validatePhoneInput()) {
            return;
        }
        if (showCaptcha) {
            showCaptchaDialog();
        } else {
            sendSmsCode();
        }
    }

    /**
     * Inverted sense: true means invalid. For example, "abc" fails isPhone, shows the fixed format
     * error and returns true, so callers stop.
     */
    private boolean validatePhoneInput() {
        String phoneNumber = phoneView.getEditText().getText().toString().trim();
        if (!StringUtils.isPhone(phoneNumber)) {
            phoneView.setErrorEnable(true);
            phoneView.setError(getString(R.string.error_512));
            return true;
        }
        return false;
    }

    /**
     * Seeded from config in initData and set to true by showCaptchaDialog; nothing here sets it
     * back to false.
     */
    boolean showCaptcha;

    private void initClickListeners() {
        verifyCodeText.setOnClickListener((v) -> onGetSmsCodeClick(v));
    }

    /**
     * The countdown starts before the request and runs whether or not the SMS is sent; assigning a
     * new thread makes any running countdown quit at its next check.
     */
    private void sendSmsCode() {
        String phone = phoneView.getEditText().getText().toString().trim();
        countdownThread = new CountdownThread();
        countdownThread.start();
        AccountCenterApi.getInstance().sendBindPhoneSms("86",
                phone,
                SmsBizType.APP_OAUTH_BIND_PHONE,
                captchaTicket,
                new ResponseCallback<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse emptyResponse) {
                        ToastUtils.showToast(R.string.sms_verify_code_get_success);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Same three-way error split as the login failure, but a failure toast is
                        // also shown in every case, including when the captcha dialog opens.
                        if (ErrorHelper.isCaptchaRequired(throwable)) {
                            showCaptchaDialog();
                        } else if (ErrorHelper.isPhoneError(throwable)) {
                            phoneView.setErrorEnable(true);
                            phoneView.setError(ErrorHelper.getErrorMessageRes(throwable));

                        } else {
                            smsCodeLayout.setErrorEnabled(true);
                            smsCodeLayout.setError(getString(ErrorHelper.getErrorMessageRes(throwable)));
                        }
                        ToastUtils.showToast(R.string.sms_verify_code_get_fail);
                    }
                });
    }

    /**
     * Builds a new view and dialog on each call and points verifyCodeDialog at the newest one,
     * which is the only one dismissDialog can close.
     */
    private void showCaptchaDialog() {
        // Setting the flag makes later get-code taps always open this dialog instead of sending
        // directly.
        if (showCaptcha == false) {
            showCaptcha = true;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.biz_auth_verify_code_view, null);
        verifyCodeDialog = new VerifyCodeDialog(this, view, false, true);

        Header verifyCodeHeader = view.findViewById(R.id.header);
        verifyCodeHeader.getmBottom().setVisibility(View.GONE);
        verifyCodeHeader.setLeftIcon(R.drawable.ic_nav_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissVerifyDialog();
            }
        });
        verifyCodeHeader.setCenterText("", null);
        CustomVerifyCodeView verifyCodeView = view.findViewById(R.id.cVerifyCodeView);
        verifyCodeView.setPage(1);
        // Loads a fresh captcha challenge as soon as the dialog is built.
        verifyCodeView.refreshVerifyCode();
        final CustomShadowButton sendButton = view.findViewById(R.id.btn_confirm);
        // The send button stays disabled until the captcha field contains non-blank text.
        sendButton.setEnabled(false);
        verifyCodeView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        sendButton.setOnClickListener((v) -> {
            // The captcha is checked against the random value that came with the shown challenge;
            // on success the ticket is stored before sendSmsCode runs so the SMS request carries
            // it.
            AccountCenterApi.getInstance().validateCaptcha(CaptchaScene.SEND_SMS,
                    verifyCodeView.getRandom(),
                    verifyCodeView.getVerifyCode(),
                    new ResponseCallback<ValidateCaptchaResponse>() {
                        @Override
                        public void onSuccess(ValidateCaptchaResponse validateCaptchaResponse) {
                            captchaTicket = validateCaptchaResponse.getCaptchaTicket();
                            sendSmsCode();
                            dismissVerifyDialog();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A new challenge is loaded after a failed check, so the user must
                            // answer a new image rather than retry the old one.
                            verifyCodeView.refreshVerifyCode();
                            verifyCodeView.setErrorEnable(true);
                            verifyCodeView.setError(ErrorHelper.getErrorMessageRes(throwable));
                            sendButton.stopLoading();
                        }
                    });
        });
        verifyCodeDialog.show();
        // Delaying by 200 ms lets the dialog appear before the keyboard is requested for its
        // field.
        verifyCodeView.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(WeChatLoginActivity.this, verifyCodeView.getEditText());
            }
        }, 200);
    }

    /**
     * Injection must happen before anything reads oauthTicket, and the views must be looked up
     * before the init methods, which call into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_wechat_login);
        header = findViewById(R.id.header);
        smsCodeView = findViewById(R.id.smsCodeView);
        verifyCodeText = findViewById(R.id.txt_get_verifycode);
        confirmButton = findViewById(R.id.btn_confirm);
        phoneView = findViewById(R.id.cPhoneView);
        smsCodeLayout = findViewById(R.id.txt_layout_sms_code);
        // 逻辑分包
        initHeader();
        initData();
        initView();
    }

    /**
     * The close icon cancels: it returns RESULT_CANCELED and finishes without any request.
     */
    @Override
    public void initHeader() {
        super.initHeader();
        header.getmBottom().setVisibility(View.GONE);
        header.setLeftIcon(R.drawable.ic_nav_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                defaultFinish();
            }
        });
        header.setCenterText("", null);
    }

    /**
     * A missing config counts as no captcha, so the first SMS request is sent directly.
     */
    @Override
    public void initData() {
        super.initData();
        ConfigResponse config = ConfigManager.getInstance().getConfig();
        showCaptcha = config != null && config.isSendSmsCodeShowCaptcha();
    }

    @Override
    public void initView() {
        super.initView();
        smsCodeView.setPage(1);
        setupPhoneInput();
        initClickListeners();

        confirmButton.setOnClickListener((v) -> {
            submitOAuthLogin();
        });
        // Typing in the SMS code field clears any error shown under it.
        smsCodeView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearSmsCodeError();
            }
        });
    }
}
