/*
 * Runs a two-step password reset by phone. The first panel takes the phone number and a six-digit
 * SMS code, and the second takes the new password. The phone field's watcher keeps the shared
 * phone value current, and requestSmsCode, verifySmsCode and requestResetPassword each post it as
 * JSON and branch on the server's response code. A successful verifySmsCode hides the phone panel
 * and shows the password panel. A successful reset hands the response to UserOnlineManager, sets
 * RESULT_OK and finishes. When the server answers 526, a verification code view is revealed, and
 * its flag makes later requests carry its code and random value.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.model.UserAgentUserModel;
import com.dji.store.basic.ladder.view.CustomEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomSMSCodeView;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ErrorHelper;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.PasswordValidator;
import unnamed.StringUtils;

@Route(path = "/auth/ResetPassByPhoneActivity")
public class ResetPassByPhoneActivity extends BaseActivity {

    /**
     * Holds the SMS resend countdown. onDestroy cancels it and clears the reference so no tick
     * updates the label after the screen is destroyed.
     */
    public CountDownTimer countDownTimer;

    public Header header;
    public TextView verifyCodeText;
    public CustomShadowButton nextButton;
    public CustomShadowButton setPasswordButton;
    public LinearLayout phoneLayout;
    public LinearLayout passwordLayout;
    public TextView phoneNumberText;
    public TextInputLayout newPasswordLayout;
    public CustomEditText newPasswordEdit;
    public TextInputLayout phoneInputLayout;
    public CustomSMSCodeView smsCodeView;
    public CustomVerifyCodeView verifyCodeView;
    public CustomVerifyCodeView imageVerifyCodeView;
    public TextView passwordErrorText;
    /**
     * Set when the server answers 526 to a reset request. From then on validateInput requires the
     * text verification code, and requestResetPassword sends it with its random value. Nothing in
     * this class clears it, so it holds for the rest of the screen's life.
     */
    public boolean verifyCodeShown;
    /**
     * Plays the same role for the SMS request: it is set by a 526 answer to requestSmsCode, after
     * which each SMS request carries the image code and its random value.
     */
    public boolean imageCodeShown;
    /**
     * The number that every request sends. It is seeded from loginUserName in initData, then
     * overwritten on each edit of the phone field.
     */
    public String phone;
    /**
     * Read from AppConfig at startup and passed, with the phone number, to UserOnlineManager on a
     * successful reset.
     */
    public String userId;
    public CustomEditText phoneEdit;
    /**
     * Filled from the string extra of the same name; becomes the initial phone value.
     */
    @Autowired
    String loginUserName;


    /**
     * Taken from the boolean extra of the same name, stays false when that extra is absent, and is
     * forwarded unchanged to savePhoneUserAgent.
     */
    @Autowired
    boolean needAwaitSetCookie;


    /**
     * Must run after ARouter injection, because it copies loginUserName into phone; onCreate keeps
     * that order.
     */
    @Override
    public void initData() {
        super.initData();
        phone = loginUserName;
        userId = AppConfig.getInstance().getUserId();
    }

    /**
     * Hides the header's bottom part and leaves the title blank. The back icon finishes the screen
     * through defaultFinish.
     */
    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        this.header.getmBottom().setVisibility(View.GONE);

        this.header.setLeftIcon(R.drawable.ic_nav_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.header.setCenterText("", null);
    }

    /**
     * Wires the listeners for both panels. Both buttons start disabled, and only their text
     * watchers enable them: next at exactly six SMS digits, set at six or more password
     * characters.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        //设置phoneInputLayout和phoneNumberText的初始值，手机号码
        if (phoneInputLayout.getEditText() != null) {
            phoneInputLayout.getEditText().setText(phone);
            // Puts the cursor after the prefilled number, so typing appends to it.
            phoneInputLayout.getEditText().setSelection(phoneInputLayout.getEditText().getText().length());
        }
        // The label on the password panel shows the same number.
        phoneNumberText.setText(phone);

        // Keeps phone and the second panel's number label in step with every edit, so later
        // requests send whatever the field holds at that moment.
        phoneInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                phoneNumberText.setText(phone);
            }
        });

        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        EventTracker.trackEvent(ResetPassByPhoneActivity.this, "forget_password_click_account_input");
                        break;
                }
                // Returning false lets the touch continue to the field's own handling, so focus
                // and cursor still work; the listener only records the tap.
                return false;
            }
        });

        verifyCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent(ResetPassByPhoneActivity.this, "forget_password_get_verification_code");

                // Only emptiness is checked before requesting a code; the number's format is
                // checked by the next button.
                if (StringUtils.isEmpty(phoneInputLayout.getEditText().getText().toString())) {
                    showNotifyToast(R.string.hint_input_phone);
                } else {
                    requestSmsCode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        nextButton.setEnabled(false);
        setPasswordButton.setEnabled(false);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent(ResetPassByPhoneActivity.this, "forget_password_click_next");

                // When StringUtils.isPhone rejects the number, the error shows on the phone field
                // and the button's loading is stopped instead of calling the server.
                if (!StringUtils.isPhone(phone)) {
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.error_512));
                    resetNextButtonState();
                } else {
                    verifySmsCode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent(ResetPassByPhoneActivity.this, "forget_password_click_finish");

                // The request goes out only when validation passes; otherwise the button's loading
                // is stopped here.
                if (validateInput()) {
                    requestResetPassword();
                } else {
                    resetSetButtonState();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        smsCodeView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records an event on every character change, not only when the view gains focus.
                EventTracker.trackEvent(ResetPassByPhoneActivity.this, "forget_password_verification_code_focus");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next only at exactly six digits; a five-digit code leaves it disabled.
                nextButton.setEnabled(smsCodeView.getSMSCode().length() == 6);
            }
        });
        smsCodeView.setHideInputMethodAfterAllInput(true);

        if (newPasswordLayout.getEditText() != null) {
            newPasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables set at six or more characters, so five characters keep it disabled.
                    // PasswordValidator still checks the full rule when the button is pressed.
                    setPasswordButton.setEnabled(s.length() >= 6);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        newPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        EventTracker.trackEvent(ResetPassByPhoneActivity.this, "forget_password_click_password_input");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Checks the password first. It checks the verification code only when the password passed and
     * the code view is shown, so a bad password hides a blank code and at most one error shows per
     * press. An absent edit text is checked as an empty password.
     */
    private boolean validateInput() {
        boolean validate = true;

        String newPassword = "";
        if (newPasswordLayout.getEditText() != null) {
            newPassword = newPasswordLayout.getEditText().getText().toString();
        }

        if (!PasswordValidator.getInstance().isValid(newPassword)) {
            passwordErrorText.setTextColor(getResources().getColor(R.color.login_error));
            validate = false;
        }
        if (validate && verifyCodeShown && StringUtils.isEmpty(verifyCodeView.getVerifyCode())) {
            verifyCodeView.setErrorEnable(true);
            verifyCodeView.setError(R.string.verify_code_blank);
            validate = false;
        }

        return validate;
    }

    /**
     * Called when a next-button attempt ends, either on a rejected number or after verifySmsCode's
     * server reply.
     */
    public final void resetNextButtonState() {
        nextButton.stopLoading();
    }

    public final void resetSetButtonState() {
        setPasswordButton.stopLoading();
    }

    /**
     * Order matters here. Injection must come before initData so that phone gets loginUserName,
     * and the findViewById calls must come before initView and initHeader, which use these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_reset_pass_by_phone);

        header = (Header) findViewById(R.id.header);
        verifyCodeText = (TextView) findViewById(R.id.txt_get_verifycode);
        nextButton = (CustomShadowButton) findViewById(R.id.btn_next);
        setPasswordButton = (CustomShadowButton) findViewById(R.id.btn_Set);
        phoneLayout = (LinearLayout) findViewById(R.id.layoutOne);
        passwordLayout = (LinearLayout) findViewById(R.id.layoutTwo);
        phoneNumberText = (TextView) findViewById(R.id.txt_phone_number1);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.txt_layout_reset_phone_pass);
        newPasswordEdit = (CustomEditText) findViewById(R.id.txt_edit_layout_reset_phone_pass);
        smsCodeView = (CustomSMSCodeView) findViewById(R.id.smsCodeView);
        verifyCodeView = (CustomVerifyCodeView) findViewById(R.id.cVerifyCodeView);
        imageVerifyCodeView = (CustomVerifyCodeView) findViewById(R.id.imgverifycode);
        passwordErrorText = (TextView) findViewById(R.id.txtPassError);

        phoneInputLayout = findViewById(R.id.txt_input_layout_phone_number);

        phoneEdit = findViewById(R.id.txt_edit_layout_phone_number);

        initData();
        initView();
        initHeader(header);
    }


    /**
     * Reveals the text verification code view with a fresh code and sets the flag that makes
     * validateInput and requestResetPassword include it.
     */
    private void showVerifyCode() {
        verifyCodeShown = true;
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.refreshVerifyCode();
    }

    /**
     * Reveals the image verification code view with a fresh code and sets the flag that makes
     * requestSmsCode include it.
     */
    public final void showImageVerifyCode() {
        imageCodeShown = true;
        imageVerifyCodeView.setVisibility(View.VISIBLE);
        imageVerifyCodeView.refreshVerifyCode();
    }

    /**
     * Posts the phone number, new password and SMS code. On success it stores the user agent,
     * returns RESULT_OK and finishes. Codes 522, 524 and 526 map to the password hint colour, the
     * code view's error and revealing the code view. ErrorHelper turns any other failed code into
     * a message.
     */
    public final void requestResetPassword() {
        // Restores the hint's normal colour and clears earlier password and code errors, so only
        // this response's outcome is shown.
        passwordErrorText.setTextColor(getResources().getColor(R.color.login_tint_color));
        newPasswordLayout.setErrorEnabled(false);
        newPasswordLayout.setError("");
        verifyCodeView.clearError();

        String newPassword = "";
        if (newPasswordLayout.getEditText() != null) {
            newPassword = newPasswordLayout.getEditText().getText().toString();
        }

        final String url = ApiClient.getInstance().getResetPasswordUrl();

        JSONObject object = new JSONObject();
        try {
            // The area code is fixed. confirmPassword gets the same text as password because the
            // screen has a single password field.
            object.put("areaCode", "86");
            object.put("phone", phone);
            object.put("password", newPassword);
            object.put("confirmPassword", newPassword);
            object.put("smsCode", smsCodeView.getSMSCode());
            // These fields go out only after a 526 answer has revealed the text verification code
            // view.
            if (verifyCodeShown) {
                object.put("verificationCode", verifyCodeView.getVerifyCode());
                object.put("srandom", verifyCodeView.getRandom());
            }
        } catch (Exception e) {
        }

        JsonRequester.post(url, object, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());
                // Skips all UI work when the screen is already finishing, including the button
                // reset below.
                if (!isFinishing()) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic UserAgentUserModel parameter, which a plain
                    // class literal would lose, so savePhoneUserAgent gets a typed model.
                    UserAgentResponseModel<UserAgentUserModel> responseModel = gson.fromJson(
                            response.toString(), new TypeToken<UserAgentResponseModel<UserAgentUserModel>>() {
                            }.getType());

                    if (responseModel.isSuccess()) {
                        UserOnlineManager manager = UserOnlineManager.getInstance();
                        // getPhone and getUserId read the activity's fields at the moment the
                        // response arrives.
                        manager.savePhoneUserAgent(responseModel, getPhone(ResetPassByPhoneActivity.this),
                                getUserId(ResetPassByPhoneActivity.this), needAwaitSetCookie);

                        setResult(Activity.RESULT_OK);
                        defaultFinish();
                    } else {
                        int code = responseModel.getCode();
                        switch (code) {
                            case 522:
                                passwordErrorText.setTextColor(getResources().getColor(R.color.login_error));
                                break;

                            case 524:
                                verifyCodeView.showError();
                                break;

                            case 526:
                                showVerifyCode();
                                break;
                            default:
                                @StringRes int error = ErrorHelper.getErrorMessageRes(responseModel.getCode());
                                showNotifyToast(error);
                                break;
                        }
                    }
                    // Runs after both success and failure handling, although on success the screen
                    // is already finishing.
                    resetSetButtonState();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the HTTP response and its body only when the failure carried one; Volley
                // leaves networkResponse null when no response came back.
                if (error.networkResponse != null) {
                    Logger.debug("onErrorResponse " + error.networkResponse.toString());
                    if (error.networkResponse.data != null) {
                        Logger.debug("onErrorResponse " + new String(error.networkResponse.data));
                    }
                }
                if (!isFinishing()) {
                    showNotifyToast(R.string.reset_password_fail);
                }
                // Unlike onResponse, this stops the button's loading even when the screen is
                // finishing.
                resetSetButtonState();
            }
        });
    }

    /**
     * Static accessors the anonymous listener uses to read the activity's fields at call time.
     */
    public static String getPhone(ResetPassByPhoneActivity activity) {
        return activity.phone;
    }

    public static String getUserId(ResetPassByPhoneActivity activity) {
        return activity.userId;
    }

    /**
     * Runs a 60-second countdown with one-second ticks. Each tick greys the SMS link, shows the
     * seconds left and makes the link unclickable, so no second request can start. onFinish
     * restores the link's text and makes it clickable again. The field is reassigned to the new
     * timer on each call.
     */
    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyCodeText.setTextColor(Color.parseColor("#AEB2BB"));
                // Integer division truncates, so 42500 ms left shows (42秒).
                verifyCodeText.setText("(" + millisUntilFinished / 1000 + "秒)");
                verifyCodeText.setClickable(false);
            }

            @Override
            public void onFinish() {
                verifyCodeText.setTextColor(Color.parseColor("#1088F2"));
                verifyCodeText.setText(getString(R.string.get_sms_verify_code));
                verifyCodeText.setClickable(true);
            }
        }.start();
    }

    /**
     * Posts the SMS request behind a waiting dialog. Code 0 starts the countdown. Code 526 reveals
     * the image code view so the next attempt carries it. The listed error codes show toasts, and
     * any other code shows nothing.
     */
    private void requestSmsCode() {
        showWaitingDialog();
        String url = ApiClient.getInstance().getSendSmsCodeUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("areaCode", "86");
            object.put("phone", phone);
            object.put("smsType", "3");
            object.put("lang", "zh_CN");
            // Sent only once a 526 answer has revealed the image code view.
            if (imageCodeShown) {
                object.put("verificationCode", imageVerifyCodeView.getVerifyCode());
                object.put("srandom", imageVerifyCodeView.getRandom());
            }
        } catch (Exception e) {

        }

        JsonRequester.post(url, object, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());

                if (!isFinishing()) {
                    // The waiting dialog is hidden only while the screen is alive; nothing else
                    // happens once it is finishing.
                    hideWaitingDialog();
                    Gson gson = new Gson();
                    UserAgentResponseModel responseModel = gson.fromJson(
                            response.toString(), UserAgentResponseModel.class);

                    switch (responseModel.getCode()) {
                        case 0:
                            showNotifyToast(R.string.sms_verify_code_get_success);
                            // The countdown starts only on success, so a failed request leaves the
                            // link clickable for an immediate retry.
                            startCountDown();
                            break;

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

                        case 526:
                            showImageVerifyCode();
                            break;
                    }
                }
            }


            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    Logger.debug("onErrorResponse " + error.networkResponse.toString());
                    if (error.networkResponse.data != null) {
                        Logger.debug("onErrorResponse " + new String(error.networkResponse.data));
                    }

                }
                if (!isFinishing()) {
                    hideWaitingDialog();
                    showNotifyToast(R.string.usercenter_error_default);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the phone error, then asks the server to check the SMS code for the current number.
     * Code 0 swaps the phone panel for the password panel. The listed failure codes show toasts,
     * and other codes show nothing. The next button's loading is stopped after any reply while the
     * screen is alive, and after any network error.
     */
    public final void verifySmsCode() {
        phoneInputLayout.setErrorEnabled(false);
        phoneInputLayout.setError("");

        String url = ApiClient.getInstance().getVerifySmsCodeUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("areaCode", "86");
            object.put("phone", phone);
            object.put("smsType", "3");
            object.put("smsCode", smsCodeView.getSMSCode());
        } catch (Exception e) {

        }

        JsonRequester.post(url, object, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());

                if (!isFinishing()) {
                    Gson gson = new Gson();
                    UserAgentResponseModel responseModel = gson.fromJson(
                            response.toString(), UserAgentResponseModel.class);

                    switch (responseModel.getCode()) {
                        case 0:
                            phoneLayout.setVisibility(View.GONE);
                            passwordLayout.setVisibility(View.VISIBLE);
                            break;

                        case 200:
                            showNotifyToast(R.string.usercenter_error_default);
                            break;

                        case 512:
                            showNotifyToast(R.string.error_512);
                            break;

                        case 513:
                            showNotifyToast(R.string.error_513);
                            break;

                        case 502:
                            showNotifyToast(R.string.error_502);
                            break;
                    }
                    resetNextButtonState();
                }
            }


            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse != null) {
                    Logger.debug("onErrorResponse " + error.networkResponse.toString());
                    if (error.networkResponse.data != null) {
                        Logger.debug("onErrorResponse " + new String(error.networkResponse.data));
                    }

                }
                if (!isFinishing()) {
                    showNotifyToast(R.string.usercenter_error_default);
                }
                resetNextButtonState();
            }
        });
    }
}
