/*
 * Registers a new account for a phone number passed in through the router, using an SMS code and a
 * password. The user taps the SMS button, which sends a code request and starts a 60-second
 * countdown that disables that button. Two text watchers enable the register button once an SMS
 * code is present and the password is not empty. A tap validates the form and posts the
 * registration. On code 0 the result goes to UserOnlineManager and the screen closes with
 * RESULT_OK. On code 526 a captcha view is revealed, and from then on it is validated and sent.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.model.UserAgentUserModel;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomSMSCodeView;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ErrorHelper;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.PasswordValidator;
import unnamed.StringUtils;

/**
 * Opened by router path; the Autowired fields below are filled by ARouter's inject call in
 * onCreate.
 */
@Route(path = "/auth/RegisterByPhoneActivity")
public class RegisterByPhoneActivity extends BaseActivity {

    /**
     * Phone number supplied by the caller; initData copies it into phone, which is displayed and
     * sent in both requests.
     */
    @Autowired
    String loginUserName;

    /**
     * Copied into checkLogin, which only chooses the register button's label.
     */
    @Autowired
    boolean loginCheck;

    /**
     * Passed unchanged to handleUserLogin after a successful registration.
     */
    @Autowired
    boolean needAwaitSetCookie;

    public Header header;

    public String phone;

    public TextView smsCodeButton;
    public TextView phoneNumberView;

    public TextInputLayout passwordLayout;

    public CustomShadowButton registerButton;

    public CustomSMSCodeView smsCodeView;

    public CustomVerifyCodeView verifyCodeView;

    /**
     * Starts false and is set only by showVerifyCode on a 526 reply; it never resets, so every
     * later validation and request includes the captcha.
     */
    public boolean needVerifyCode;

    /**
     * Read once in initData and handed to handleUserLogin on success.
     */
    public String loginKey;

    public boolean checkLogin;

    /**
     * Turned to login_error when the password rule fails or the server answers 522, and reset to
     * login_tint_color at the start of each register request.
     */
    public TextView passErrorView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, or the injected fields would still hold their defaults (null
        // and false) when copied.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_register_by_phone);
        header = findViewById(R.id.header);
        smsCodeButton = findViewById(R.id.txt_get_verifycode);
        phoneNumberView = findViewById(R.id.txt_phone_number);
        registerButton = findViewById(R.id.btn_register);
        passwordLayout = findViewById(R.id.txt_layout_phone_register_pass);
        smsCodeView = findViewById(R.id.smsCodeView);
        verifyCodeView = findViewById(R.id.cVerifyCodeView);
        passErrorView = findViewById(R.id.txtPassError);
        // initData runs before initView because initView reads phone and checkLogin.
        initData();
        initHeader(header);
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        phone = loginUserName;
        checkLogin = loginCheck;
        loginKey = AppConfig.getInstance().getLoginKey();
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        this.header.getmBottom().setVisibility(View.GONE);
        // Back returns RESULT_CANCELED, so the caller can tell it apart from a completed
        // registration, which sets RESULT_OK.
        this.header.setLeftIcon(R.drawable.ic_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                defaultFinish();
            }
        });
        this.header.setCenterText("", null);
    }

    @Override
    public void initView() {
        super.initView();

        phoneNumberView.setText(phone);

        // The countdown starts together with the request, whether or not the request succeeds. Its
        // first tick disables this button until the countdown ends.
        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(RegisterByPhoneActivity.this, "login_click_get_sms_code");
                requestSmsCode();
                new CountdownThread().start();
            }
        });

        // Only updateRegisterState enables the button, once the watchers below report input.
        registerButton.setEnabled(false);

        smsCodeView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every text change in the SMS field, not only when it gains focus.
                EventTracker.trackEvent(RegisterByPhoneActivity.this, "login_sms_code_focus");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRegisterState();
            }
        });

        // Without an EditText no watcher is attached, so password edits can never enable the
        // button.
        if (passwordLayout.getEditText() != null) {
            passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateRegisterState();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(RegisterByPhoneActivity.this, "register_click");
                // Both the invalid path and the end of each register callback call stopLoading.
                if (isFormValid()) {
                    requestRegister();
                } else {
                    registerButton.stopLoading();
                }
            }
        });
        if (checkLogin) {
            registerButton.setText(R.string.register_and_sign_up);
        } else {
            registerButton.setText(R.string.register_sign_up);
        }
    }

    /**
     * The password rule is checked first, and the captcha is examined only if the password passed
     * and a captcha is required. So at most one error is shown per tap. A missing EditText makes
     * the password an empty string, which then goes through the validator.
     */
    private boolean isFormValid() {
        boolean isValid = true;

        String password = passwordLayout.getEditText() != null ? passwordLayout.getEditText().getText().toString() : "";

        // The password is checked against the password rule (it was checked as a phone number).
        if (!PasswordValidator.getInstance().isValid(password)) {
            passErrorView.setTextColor(getResources().getColor(R.color.login_error));
            isValid = false;
        }

        // 校验验证码
        if (isValid && needVerifyCode) {
            if (StringUtils.isEmpty(verifyCodeView.getVerifyCode())) {
                verifyCodeView.setErrorEnable(true);
                verifyCodeView.setError(R.string.verify_code_blank);
                isValid = false;
            }
        }

        return isValid;
    }


    /**
     * Called from both watchers. It checks only that an SMS code exists and the password is
     * non-empty; the strength rule waits for isFormValid. For example, a code plus the password
     * "a" enables the button, and the click then fails validation.
     */
    public final void updateRegisterState() {
        if (passwordLayout.getEditText() != null) {
            String password = passwordLayout.getEditText().getText().toString();
            boolean isSMSCodeValid = smsCodeView.hasSmsCode();

            registerButton.setEnabled(isSMSCodeValid & !StringUtils.isEmpty(password));
        }
    }

    /**
     * Shows a waiting dialog that either callback hides, but only while the activity is not
     * finishing. The area code, smsType and language are fixed. If building the JSON throws, the
     * exception is logged and the request is still sent with whatever fields were added.
     */
    public final void requestSmsCode() {
        showWaitingDialog();

        String requestURL = ApiClient.getInstance().getSmsCodeUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("areaCode", "86");
            jsonObject.put("phone", phone);
            jsonObject.put("smsType", "2");
            jsonObject.put("lang", "zh_CN");

        } catch (Exception e) {
            EventTracker.logException(e);

        }
        JsonRequester.request(requestURL, jsonObject, new JsonRequester.ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Logger.debug("onResponse " + response.toString());

                // After the activity starts finishing, no views or dialogs are touched.
                if (!isFinishing()) {
                    hideWaitingDialog();

                    // Success is read from isSuccess, not from the code. Codes 200 and 301 share
                    // the generic message.
                    UserAgentResponseModel verifyCodeResponseModel = new Gson().fromJson(response.toString(),
                            UserAgentResponseModel.class);

                    boolean flag = verifyCodeResponseModel.isSuccess();

                    if (flag) {
                        showNotifyToast(R.string.sms_verify_code_get_success);
                    } else {
                        int errorCode = verifyCodeResponseModel.getCode();

                        switch (errorCode) {
                            case 200:
                            case 301:
                                showNotifyToast(R.string.usercenter_error_default);
                                break;

                            case 508:
                                showNotifyToast(R.string.usercenter_error_508);
                                break;

                            case 507:
                                showNotifyToast(R.string.usercenter_error_507);
                                break;

                            case 512:
                                showNotifyToast(R.string.error_512);
                                break;

                            // ErrorHelper maps the code to a message. The captcha image is
                            // refreshed only when it is visible, which happens only after a 526.
                            default:
                                showNotifyToast(ErrorHelper.getErrorMessageRes(verifyCodeResponseModel.getCode()));
                                if (verifyCodeView.getVisibility() == View.VISIBLE) {
                                    verifyCodeView.refreshVerifyCode();
                                }
                                break;
                        }

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                EventTracker.logError(RegisterByPhoneActivity.class.getName(), "requestSMSVerifyCode onErrorResponse = " + error.toString());

                // Volley leaves networkResponse null when no HTTP response arrived, for example on
                // a timeout, so both levels are checked before logging.
                if (null != error.networkResponse) {
                    Logger.debug("onErrorResponse " + error.networkResponse.toString());
                    if (null != error.networkResponse.data) {
                        Logger.debug("onErrorResponse " + new String(error.networkResponse.data));
                    }
                }
                if (!isFinishing()) {
                    hideWaitingDialog();
                    showNotifyToast(R.string.sms_verify_code_get_fail);
                }
            }

        });
    }

    /**
     * Each tap starts a new thread with its own secondsLeft. Ticks show (59) down to (0): 60 ticks
     * about one second apart. The loop stops early once the activity is destroyed or finishing.
     */
    public class CountdownThread extends Thread {
        public int secondsLeft = 60;

        @Override
        public void run() {
            super.run();
            while (secondsLeft > 0 && !isDestroyed() && !isFinishing()) {
                // Views may only be touched on the main thread, so each tick is posted there. The
                // decrement runs on this thread and the posted tick shows the captured value.
                final int shownSeconds = --secondsLeft;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smsCodeButton.setEnabled(false);
                        smsCodeButton.setText("(" + shownSeconds + ")");
                        smsCodeButton.setTextColor(getResources().getColor(R.color.gray));

                    }
                });

                try {
                    // An interrupt only cuts one sleep short; the loop keeps counting.
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    // Ignore
                }
            }

            // The button is restored only if the activity is still alive; otherwise the views are
            // left as they are.
            if (!isDestroyed() && !isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smsCodeButton.setEnabled(true);
                        smsCodeButton.setText(getResources().getText(R.string.get_sms_verify_code));
                        smsCodeButton.setTextColor(getResources().getColor(R.color.password_tint_color));

                    }
                });
            }
        }
    }

    /**
     * Earlier password and captcha errors are cleared before sending. The single password field is
     * sent as both password and confirmPassword. The captcha and its srandom value are added only
     * after a 526 has set needVerifyCode.
     */
    private void requestRegister() {

        passErrorView.setTextColor(getResources().getColor(R.color.login_tint_color));

        passwordLayout.setErrorEnabled(false);
        passwordLayout.setError("");
        verifyCodeView.clearError();

        String password = passwordLayout.getEditText() != null ? passwordLayout.getEditText().getText().toString() : "";

        String requestURL = ApiClient.getInstance().getRegisterUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("areaCode", "86");
            jsonObject.put("phone", phone);
            jsonObject.put("password", password);
            jsonObject.put("confirmPassword", password);
            jsonObject.put("smsCode", smsCodeView.getSMSCode());

            if (needVerifyCode) {
                jsonObject.put("verificationCode", verifyCodeView.getVerifyCode());
                jsonObject.put("srandom", verifyCodeView.getRandom());

            }

        } catch (Exception e) {
            EventTracker.logException(e);
        }
        JsonRequester.request(requestURL, jsonObject, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    // The TypeToken lets Gson build the payload as UserAgentUserModel instead of a
                    // generic map, before the model is handed to handleUserLogin.
                    UserAgentResponseModel registerResponseModel = new Gson().fromJson(response.toString(), new TypeToken<UserAgentResponseModel<UserAgentUserModel>>() {
                    }.getType());

                    // The tracked result comes from isSuccess, while the branch below is chosen by
                    // the numeric code.
                    EventTracker.trackRegisterResult(EventTracker.RegisterType.phone, registerResponseModel.isSuccess());

                    // Any code not listed shows nothing; the button just leaves its loading state.
                    switch (registerResponseModel.getCode()) {
                        case 0:
                            // Login is handed over with the phone, loginKey and needAwaitSetCookie
                            // before the screen closes with RESULT_OK.
                            UserOnlineManager.getInstance().handleUserLogin(registerResponseModel, phone, loginKey, needAwaitSetCookie);
                            setResult(RESULT_OK);
                            defaultFinish();
                            break;

                        case 200:
                        case 301:
                            showNotifyToast(R.string.user_register_failed);
                            break;

                        case 510:
                            showNotifyToast(R.string.error_510);
                            break;

                        case 522:
                            passErrorView.setTextColor(getResources().getColor(R.color.login_error));
                            break;

                        // The server wants a captcha. It is revealed, and the user must tap
                        // register again with it filled in.
                        case 526:
                            showVerifyCode();
                            break;

                        case 524:
                            verifyCodeView.showError();
                            break;

                        case 512:
                            showNotifyToast(R.string.error_512);
                            break;

                        case 513:
                            showNotifyToast(R.string.error_513);
                            break;
                    }
                }
                // Outside the isFinishing guard, so it runs even while the activity is closing.
                registerButton.stopLoading();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("onErrorResponse " + error.toString());
                EventTracker.logError(RegisterByPhoneActivity.class.getName(), "requestRegister onErrorResponse = " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    showNotifyToast(R.string.user_register_failed);
                }
                registerButton.stopLoading();

                // The failure is tracked after the UI is updated, and the code that tracks it runs
                // whether or not the activity is finishing.
                EventTracker.trackRegisterResult(EventTracker.RegisterType.phone, false);
            }
        });
    }

    /**
     * Setting the flag makes the next isFormValid require a non-empty captcha and the next
     * requestRegister send it. The refresh loads a new image.
     */
    private void showVerifyCode() {
        needVerifyCode = true;
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.refreshVerifyCode();
    }
}
