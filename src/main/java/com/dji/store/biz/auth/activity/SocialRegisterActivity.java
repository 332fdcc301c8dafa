/*
 * Registers an email and password against a social sign-in whose platform and oauthTicket arrive
 * as routed intent extras. onCreate injects those extras, binds the views, then runs initHeader,
 * initData and initView. initData decides whether the captcha view is shown, and the enable rules,
 * IME label and submit flow all branch on that visibility. Submitting checks the email format,
 * optionally validates the captcha to get captchaTicket, then calls oauthRegister, whose failure
 * path routes the error to the email, password or captcha field and can reveal the captcha view on
 * the fly.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.accountcenter.response.ConfigResponse;
import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.accountcenter.response.ValidateCaptchaResponse;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.view.CustomEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import unnamed.EventTracker;
import unnamed.ResponseCallback;
import unnamed.OAuthApiClient;
import unnamed.ConfigManager;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;
import unnamed.CaptchaScene;
import unnamed.AccountCenterApi;
import unnamed.ToastUtils;
import unnamed.ErrorHelper;
import unnamed.AppNavigator;

@Route(path = "/auth/SocialRegisterActivity")
public class SocialRegisterActivity extends BaseActivity {

    /**
     * Filled from the intent extra of the same name during onCreate; used as the first argument of
     * oauthRegister.
     */
    @Autowired
    int platform;
    /**
     * Passed unchanged to oauthRegister; it is null when the extra was not supplied.
     */
    @Autowired
    String oauthTicket;
    /**
     * Handed to UserOnlineManager.handleEmailLogin after a successful registration; stays false
     * when the extra is absent.
     */
    @Autowired
    boolean needAwaitSetCookie;

    public Header header;

    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public CheckBox subscriptionCheckBox;

    public CustomEditText emailInput;
    public CustomEditText passwordInput;

    public CustomVerifyCodeView verifyCodeView;
    public CustomShadowButton submitButton;

    // Failed password attempts; after three the reset-password dialog is offered.
    public int failCount;
    /**
     * Set from the validateCaptcha response and sent to oauthRegister; it keeps its initial value
     * when the captcha view stays hidden.
     */
    public String captchaTicket = "";

    /**
     * Flipped on each ACTION_UP over the password visibility button and used only to pick which
     * tracking event is sent.
     */
    public boolean passwordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills platform, oauthTicket and needAwaitSetCookie from the intent before any listener
        // can read them.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_social_register);

        this.header = findViewById(R.id.header);
        this.passwordInput = findViewById(R.id.etInputPassword);

        this.submitButton = findViewById(R.id.btn_sign_up);
        this.subscriptionCheckBox = findViewById(R.id.cbSubscription);
        this.verifyCodeView = findViewById(R.id.cVerifyCodeView);
        this.emailLayout = findViewById(R.id.txt_input_layout_sign_up_email);
        this.passwordLayout = findViewById(R.id.txt_input_layout_sign_up_pass);
        this.emailInput = findViewById(R.id.etInputEmail);

        // Order matters: initData sets the captcha visibility that updateImeAction in initView
        // reads when choosing the password field's action label.
        initHeader();
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        this.verifyCodeView.setPage(2);
        ConfigResponse config = ConfigManager.getInstance().getConfig();
        // The captcha is shown only when a config is loaded and asks for it, so a null config
        // hides it; its listeners are attached only here or when a captcha error later reveals it.
        if (config != null && config.isBindEmailShowCaptcha()) {
            this.verifyCodeView.setVisibility(View.VISIBLE);
            this.verifyCodeView.refreshVerifyCode();
            setupVerifyCodeListeners();
        } else {
            this.verifyCodeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        this.header.getmBottom().setVisibility(View.GONE);
        // The close icon ends the screen through defaultFinish without setting a result.
        this.header.setLeftIcon(R.drawable.ic_nav_close, v -> defaultFinish());
        this.header.setCenterText("", null);
    }

    @Override
    public void initView() {
        super.initView();

        // Every failure path in submitRegister and performLogin calls stopLoading on this button;
        // success finishes the activity instead.
        this.submitButton.setOnClickListener(v -> {
            EventTracker.trackEvent(SocialRegisterActivity.this, "third_part_register_email_affirm");
            submitRegister();
        });

        updateImeAction();

        setupPasswordListeners();
        setupEmailListeners();
        // The toggle is located by searching the layout's view tree; if none is found, no
        // visibility tracking is installed.
        View visibleView = findCheckableImageButton(passwordLayout);
        if (visibleView != null) {
            visibleView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.passwordVisible = !passwordVisible;
                    if (passwordVisible) {
                        EventTracker.trackEvent(SocialRegisterActivity.this,
                                "third_part_register_password_visible\u00a0");
                    } else {
                        EventTracker.trackEvent(SocialRegisterActivity.this,
                                "third_part_register_password_invisible\u00a0");
                    }
                }
                // Returning false lets the button still receive the touch, so the visibility
                // toggle keeps working.
                return false;
            });
        }
        subscriptionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                EventTracker.trackEvent(SocialRegisterActivity.this, "third_part_register_check_edm");
            } else {
                EventTracker.trackEvent(SocialRegisterActivity.this, "third_part_register_uncheck_edm");
            }
        });
    }

    public final void updateImeAction() {
        // With the captcha shown, the password action moves focus on to it (Next); otherwise it
        // submits directly (Done), matching setupPasswordListeners.
        if (this.verifyCodeView.getVisibility() == View.VISIBLE) {
            this.passwordInput.setImeActionLabel(getString(R.string.next),
                    EditorInfo.IME_ACTION_NEXT);
        } else {
            this.passwordInput.setImeActionLabel(getString(R.string.submit),
                    EditorInfo.IME_ACTION_DONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupPasswordListeners() {
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the IME Next or Done action and also a hardware Enter key-down event.
            if (actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (null != event &&
                            KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                            KeyEvent.ACTION_DOWN == event.getAction())) {
                if (verifyCodeView.getVisibility() == View.VISIBLE) {
                    verifyCodeView.requestFocus();
                } else {
                    // Consumes the action without submitting or hiding the keyboard while the
                    // button is disabled.
                    if (!submitButton.isEnabled()) {
                        return true;
                    }
                    passwordInput.clearFocus();
                    KeyboardUtils.hideKeyboard(this);
                    submitButton.performClick();
                }
                return true;
            }
            return false;
        });
        // Starts disabled; the text watchers enable it only once every required field has text.
        submitButton.setEnabled(false);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearPasswordError();
                // Needs non-empty password and email (not trimmed, so spaces count) plus a
                // non-blank captcha when it is visible; e.g. password "a", email "b" and a shown
                // captcha of "  " gives false.
                boolean isButtonEnabled = !TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(Objects.requireNonNull(emailInput.getText()).toString());
                if (verifyCodeView.getVisibility() == View.VISIBLE) {
                    isButtonEnabled &= !TextUtils.isEmpty(
                                    verifyCodeView.getVerifyCode().trim());
                }
                submitButton.setEnabled(isButtonEnabled);
            }
        });
        passwordInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EventTracker.trackEvent(SocialRegisterActivity.this, "third_part_input_register_password");
            }
            // Returning false keeps normal focus and cursor handling; the listener only records
            // the tap.
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupEmailListeners() {
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearEmailError();
                // Same rule as the password watcher, so whichever field changed last decides the
                // button state.
                boolean isButtonEnabled = !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(
                        Objects.requireNonNull(passwordInput.getText()).toString());
                if (verifyCodeView.getVisibility() == View.VISIBLE) {
                    isButtonEnabled &= !TextUtils.isEmpty(verifyCodeView.getVerifyCode()
                                    .trim());
                }
                submitButton.setEnabled(isButtonEnabled);
            }
        });

        emailInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EventTracker.trackEvent(SocialRegisterActivity.this, "third_part_input_register_email");
            }
            return false;
        });
    }

    /**
     * Called only as the captcha view becomes visible: from initData, or from the first captcha
     * error in performLogin.
     */
    private void setupVerifyCodeListeners() {
        this.verifyCodeView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                // Submits straight from the captcha field's action, but only while the button is
                // enabled.
                if (!submitButton.isEnabled()) {
                    return true;
                }
                verifyCodeView.getEditText().clearFocus();
                KeyboardUtils.hideKeyboard(this);
                submitButton.performClick();
                return true;
            }
            return false;
        });

        this.verifyCodeView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCodeView.clearError();
                // Trims the captcha text yet checks email and password untrimmed, and does not
                // test the captcha view's visibility.
                boolean isButtonEnabled = !TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(
                        Objects.requireNonNull(passwordInput.getText()).toString())
                        && !TextUtils.isEmpty(Objects.requireNonNull(emailInput.getText()).toString());
                submitButton.setEnabled(isButtonEnabled);
            }
        });
    }

    private void submitRegister() {
        // Clears earlier errors so a fresh attempt shows only the errors it produces.
        clearEmailError();
        clearPasswordError();
        if (verifyCodeView.getVisibility() == View.VISIBLE) {
            verifyCodeView.clearError();
        }
        // The email format is checked locally, so a malformed address never reaches the network.
        if (!StringUtils.isEmail(Objects.requireNonNull(emailInput.getText()).toString())) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.error_input_mail));
            submitButton.stopLoading();
            return;
        }
        if (verifyCodeView.getVisibility() == View.VISIBLE) {
            // Validation runs before registration: success stores the ticket and continues to
            // performLogin; failure refreshes the captcha and shows the error under it.
            AccountCenterApi.getInstance().validateCaptcha(CaptchaScene.BIND_EMAIL,
                    verifyCodeView.getRandom(),
                    verifyCodeView.getVerifyCode(),
                    new ResponseCallback<ValidateCaptchaResponse>() {
                        @Override
                        public void onSuccess(ValidateCaptchaResponse bean) {
                            captchaTicket = bean.getCaptchaTicket();
                            performLogin();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            verifyCodeView.refreshVerifyCode();
                            verifyCodeView.setErrorEnable(true);
                            verifyCodeView.setError(ErrorHelper.getErrorMessageRes(e));
                            submitButton.stopLoading();
                        }
                    });
        } else {
            performLogin();
        }
    }

    private void performLogin() {
        // Null text falls back to an empty string rather than failing.
        String email = emailInput.getText() != null ? emailInput.getText().toString() : "";
        String password = passwordInput.getText() != null ? passwordInput.getText().toString() : "";
        // Combines the intent's platform and oauthTicket, the captcha ticket and the typed
        // credentials.
        OAuthApiClient.getInstance().oauthRegister(platform, oauthTicket, captchaTicket, email,
                password, false, new ResponseCallback<OAuthLoginResponse>() {
                    @Override
                    public void onSuccess(OAuthLoginResponse bean) {
                        // Hands the user info to UserOnlineManager, reports RESULT_OK to the
                        // caller and closes the screen.
                        UserOnlineManager.getInstance()
                                .handleEmailLogin(bean.getUserInfo(), needAwaitSetCookie);
                        ToastUtils.showToast(R.string.user_login_success);
                        setResult(Activity.RESULT_OK);
                        defaultFinish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A captcha error on a screen without the captcha reveals it, wires its
                        // listeners and switches the password action to Next, so the next attempt
                        // must include a code; email errors go to the email field and all others
                        // to the password field.
                        if (ErrorHelper.isCaptchaError(e)) {
                            if (verifyCodeView.getVisibility() == View.GONE) {
                                verifyCodeView.setVisibility(View.VISIBLE);
                                setupVerifyCodeListeners();
                                updateImeAction();
                            }
                            verifyCodeView.refreshVerifyCode();
                            verifyCodeView.setErrorEnable(true);
                            verifyCodeView.setError(ErrorHelper.getErrorMessageRes(e));
                        } else if (ErrorHelper.isEmailError(e)) {
                            emailLayout.setErrorEnabled(true);
                            emailLayout.setError(getString(ErrorHelper.getErrorMessageRes(e)));
                        } else {
                            passwordLayout.setErrorEnabled(true);
                            passwordLayout.setError(getString(ErrorHelper.getErrorMessageRes(e)));
                        }

                        // Password errors are counted apart from where their message is shown, and
                        // the count restarts at zero when the dialog opens, so the third and sixth
                        // password failures each open it.
                        if (ErrorHelper.isPasswordError(e)) {
                            failCount++;
                            if (failCount == 3) {
                                failCount = 0;
                                showResetPasswordDialog();
                            }
                        }

                        submitButton.stopLoading();
                    }
                });
    }

    public final void clearEmailError() {
        // Returns early when no error is shown, so calling this on every keystroke leaves the
        // layout untouched.
        if (!emailLayout.isErrorEnabled()) {
            return;
        }
        emailLayout.setErrorEnabled(false);
        emailLayout.setError("");
    }

    private void clearPasswordError() {
        if (!passwordLayout.isErrorEnabled()) {
            return;
        }
        passwordLayout.setErrorEnabled(false);
        passwordLayout.setError("");
    }

    private void showResetPasswordDialog() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.biz_auth_dialog_reset_passwor_notify_view, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // Reset Now closes the dialog, opens forgot-password with the typed email, then empties
        // the password field and clears its error.
        view.findViewById(R.id.btnResetNow).setOnClickListener(v -> {
            dialog.dismiss();
            forgotPassword();
            if (passwordLayout.getEditText() != null) {
                passwordLayout.getEditText().setText("");
            }
            passwordLayout.setError("");
            passwordLayout.setErrorEnabled(false);
        });
        view.findViewById(R.id.btnResetCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void forgotPassword() {
        if (emailInput.getText() != null) {
            // Prefills the forgot-password screen with the current email; the tracking event is
            // sent even when the text is null.
            AppNavigator.openForgetPassword(this, emailInput.getText().toString());
        }
        EventTracker.trackEvent(this, "third_part_register_forget_password");
    }

    // Finds the password visibility toggle inside the input layout.
    private View findCheckableImageButton(ViewGroup viewGroup) {
        // Depth-first: nested groups are searched before later siblings, the first
        // CheckableImageButton found wins, and null means the tree has none.
        int size = viewGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                View button = findCheckableImageButton((ViewGroup) child);
                if (null != button) {
                    return button;
                }
            } else {
                if (child instanceof CheckableImageButton) {
                    return child;
                }
            }
        }
        return null;
    }
}
