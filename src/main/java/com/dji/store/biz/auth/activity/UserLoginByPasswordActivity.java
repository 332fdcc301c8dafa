/*
 * Password login screen, opened through the router with a user name, an optional check-out flag
 * and a cookie-wait flag. onCreate injects those extras and binds the views, then initData copies
 * the extras into working fields before initView reads them. The login button is enabled only
 * while a password is typed. It checks the verification code when the server has asked for one,
 * then posts email or phone credentials. The JSON reply either saves the session and finishes with
 * RESULT_OK or updates the form according to the error code. Password reset opens as a child
 * screen, and its result comes back through onActivityResult.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppNavigator;
import unnamed.ErrorHelper;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.Logger;
import unnamed.StringUtils;

@Route(path = "/auth/UserLoginByPasswordActivity")
public class UserLoginByPasswordActivity extends BaseActivity {

    public TextView loginEmailView;
    public CustomShadowButton loginButton;
    public TextInputLayout passwordLayout;
    public CustomEditText passwordInput;
    public Header pageHeader;
    public TextView forgetPasswordView;
    public CustomVerifyCodeView verifyCodeView;

    /**
     * Starts as the injected loginUserName and is replaced when an email reset returns a name; it
     * picks email or phone login and is sent in the request.
     */
    public String userName;
    public String clientId;
    /**
     * Set true only by a 526 reply and never cleared here, so from then on every request carries
     * the code and random value, and validation demands a non-empty code.
     */
    public boolean verifyCodeRequired = false;

    public boolean checkOutOnLogin;
    /**
     * Raised on each 305 reply and left alone by other codes; it goes back to 0 on reaching 3, so
     * the reset dialog shows on the 3rd, 6th and later such replies.
     */
    public int wrongPasswordCount;

    @Autowired
    String loginUserName;

    @Autowired
    boolean loginCheck;

    @Autowired
    boolean needAwaitSetCookie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which copies the injected fields; without it userName and
        // checkOutOnLogin would keep their defaults.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_login_by_password);
        loginEmailView = findViewById(R.id.txt_login_email);
        loginButton = findViewById(R.id.btn_login);
        passwordLayout = findViewById(R.id.txt_input_layout_login_pass);
        passwordInput = findViewById(R.id.txt_input_login_pass);
        pageHeader = findViewById(R.id.header);
        forgetPasswordView = findViewById(R.id.txt_forget_pass);
        verifyCodeView = findViewById(R.id.cVerifyCodeView);
        // initData sets userName and checkOutOnLogin, which initView reads, and both run after
        // findViewById so the views exist.
        initData();
        initHeader(pageHeader);
        initView();
        showSoftInput(passwordInput);
    }

    /**
     * Returns true when no code is required. When one is required, an empty code puts the
     * blank-code error on the code view and returns false.
     */
    private boolean validateVerifyCode() {
        boolean validate = true;
        if (verifyCodeRequired) {
            if (StringUtils.isEmpty(verifyCodeView.getVerifyCode())) {
                verifyCodeView.setErrorEnable(true);
                verifyCodeView.setError(R.string.verify_code_blank);
                validate = false;
            }
        }
        return validate;
    }

    private void showResetPasswordDialog() {
        // Inflated with a null parent because the dialog supplies the container through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.biz_auth_dialog_reset_passwor_notify_view, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        view.findViewById(R.id.btnResetNow).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the reset flow, then empties the password field and clears its error so
                // the form is blank when the user returns.
                triggerResetPassword();
                if (passwordLayout.getEditText() != null) {
                    passwordLayout.getEditText().setText("");
                }
                passwordLayout.setError("");
                passwordLayout.setErrorEnabled(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.btnResetCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    private void triggerLogin() {
        requestLogin();
    }

    private void finishLoginRequest() {
        stopLoginLoading();
    }

    /**
     * On failed validation the button's loading state is stopped instead of sending a request, so
     * the button does not stay busy.
     */
    private void canSubmitLogin() {
        boolean validate = true;
        validate = (validate && validateVerifyCode());
        if (validate) {
            triggerLogin();
        } else {
            finishLoginRequest();
        }
    }

    private void dispatchLoginResponse(String response, boolean isEmail) {
        handleLoginResponse(response, isEmail);
    }

    /**
     * Parses the reply as a response model wrapping a user model, reports the result to the
     * tracker, then branches. For either parse exception it only logs and hides the waiting
     * dialog; the caller still stops the button's loading afterwards.
     */
    public final void handleLoginResponse(String response, boolean isEmail) {
        try {
            Gson gson = new Gson();
            UserAgentResponseModel data = gson.fromJson(response, new TypeToken<UserAgentResponseModel<UserAgentUserModel>>() {
            }.getType());

            EventTracker.trackLoginResult(isEmail ? EventTracker.LoginType.email : EventTracker.LoginType.phone, data.isSuccess());

            if (data.isSuccess()) {
                // Picks the save path with the same isEmail value the request used.
                if (isEmail) {
                    // Both save paths receive the same user name, client id and cookie-wait flag;
                    // only the method differs.
                    UserOnlineManager.getInstance().saveEmailLogin(data, userName, clientId, needAwaitSetCookie);
                } else {
                    UserOnlineManager.getInstance().savePhoneLogin(data, userName, clientId, needAwaitSetCookie);
                }
                // RESULT_OK is set before finishing so the caller can see the login succeeded.
                setResult(RESULT_OK);
                defaultFinish();
                showNotifyToast(R.string.user_login_success);
            } else {
                switch (data.getCode()) {
                    // wrong password; offer a reset after three failures in a row
                    case 305:
                        passwordLayout.setErrorEnabled(true);
                        passwordLayout.setError(getString(R.string.login_password_error));
                        if (verifyCodeView.getVisibility() == View.VISIBLE) {
                            verifyCodeView.refreshVerifyCode();
                        }
                        wrongPasswordCount++;
                        if (wrongPasswordCount == 3) {
                            wrongPasswordCount = 0;
                            showResetPasswordDialog();
                        }
                        break;
                    // Shows a fixed notice only; the password error, the counter and the code view
                    // are untouched.
                    case 523:
                        showNotifyToast(R.string.login_account_freeze);
                        break;
                    // the server now asks for a verification code
                    case 526:
                        verifyCodeRequired = true;
                        verifyCodeView.setVisibility(View.VISIBLE);
                        verifyCodeView.refreshVerifyCode();
                        break;
                    case 524:
                        // Flags the code view without fetching a new code image.
                        verifyCodeView.showError();
                        break;
                    default:
                        // The message resource comes from ErrorHelper by code, and a visible code
                        // image is refreshed so a stale code is not resent.
                        showNotifyToast(ErrorHelper.getErrorMessageRes(data.getCode()));
                        if (verifyCodeView.getVisibility() == View.VISIBLE) {
                            verifyCodeView.refreshVerifyCode();
                        }
                        break;
                }
            }
        } catch (JsonSyntaxException e) {
            EventTracker.logException(e);
            hideWaitingDialog();
        } catch (JsonParseException e) {
            hideWaitingDialog();
            EventTracker.logException(e);
        }
    }

    /**
     * Clears earlier password and code errors, then sends any userName that StringUtils.isPhone
     * rejects as an email login.
     */
    public final void requestLogin() {
        passwordLayout.setErrorEnabled(false);
        passwordLayout.setError("");
        verifyCodeView.clearError();
        boolean isEmail = !StringUtils.isPhone(userName);
        String requestUrl = isEmail ? ApiClient.getInstance().getEmailLoginUrl() : ApiClient.getInstance().getPhoneLoginUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            if (isEmail) {
                jsonObject.put("email", userName);
            } else {
                // Phone logins always send this fixed area code alongside the number.
                jsonObject.put("areaCode", "86");
                jsonObject.put("phone", userName);
            }
            // The password is added only when the layout has an edit text. A failing put is
            // logged, and the request is still sent with whatever fields were added.
            if (passwordLayout.getEditText() != null) {
                jsonObject.put("password", passwordLayout.getEditText().getText().toString());
            }
            if (verifyCodeRequired) {
                jsonObject.put("verificationCode", verifyCodeView.getVerifyCode());
                jsonObject.put("srandom", verifyCodeView.getRandom());
            }
        } catch (Exception e) {
            EventTracker.logException(e);
        }
        // isEmail is captured here, so the reply is handled with the same login type that built
        // the request.
        JsonRequester.post(requestUrl, jsonObject, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());
                // A finishing activity skips parsing and UI updates, but the attempt is still
                // recorded as a failed login.
                if (!isFinishing()) {
                    dispatchLoginResponse(response.toString(), isEmail);
                    // Loading stops after dispatch on every branch, including success and parse
                    // failure.
                    finishLoginRequest();
                } else {
                    EventTracker.trackLoginResult(isEmail ? EventTracker.LoginType.email : EventTracker.LoginType.phone, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                EventTracker.logError(UserLoginByPasswordActivity.class.getName(), "requestLogin onErrorResponse = " + error.toString());
                // Logs the raw network response and body when present, to help debug server-side
                // rejections.
                if (error.networkResponse != null) {
                    Logger.debug("onErrorResponse " + error.networkResponse.toString());
                    if (error.networkResponse.data != null) {
                        Logger.debug("onErrorResponse " + new String(error.networkResponse.data));
                    }
                }
                // Only a live activity stops the loading and shows the failure toast, but the
                // failed login is recorded either way.
                if (!isFinishing()) {
                    finishLoginRequest();
                    showNotifyToast(R.string.user_login_failed);
                }
                EventTracker.trackLoginResult(isEmail ? EventTracker.LoginType.email : EventTracker.LoginType.phone, false);
            }
        });
    }

    public final void stopLoginLoading() {
        loginButton.stopLoading();
    }

    private void triggerResetPassword() {
        openResetPassword();
    }

    /**
     * Request code 4 is used for email reset and 3 for phone reset, and onActivityResult branches
     * on them. Names that fail StringUtils.isEmail go to phone reset.
     */
    public final void openResetPassword() {
        if(StringUtils.isEmail(userName)){
            AppNavigator.openEmailResetPassword(this, 4, userName, needAwaitSetCookie);
        }else {
            AppNavigator.openPhoneResetPassword(this, 3, userName, needAwaitSetCookie);
        }

    }


    @Override
    public void initData() {
        super.initData();
        // The injected values are copied here so later changes, such as a new name from a reset,
        // touch only the working fields.
        userName = loginUserName;
        clientId = AppConfig.getInstance().getClientId();
        checkOutOnLogin = loginCheck;
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        // Hides the header's bottom part; the back icon returns RESULT_CANCELED to the caller.
        pageHeader.getmBottom().setVisibility(View.GONE);
        pageHeader.setLeftIcon(R.drawable.ic_nav_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                defaultFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pageHeader.setCenterText("", null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        loginEmailView.setText(userName);
        // The check-out flag only changes the button label; the login request is the same either
        // way.
        if (checkOutOnLogin) {
            loginButton.setText(R.string.login_and_check_out);
        } else {
            loginButton.setText(R.string.user_login);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent(UserLoginByPasswordActivity.this, "login_click");
                canSubmitLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Starts disabled. The watcher enables it whenever the text is non-empty and hides the
        // password error once at least one character is typed.
        loginButton.setEnabled(false);
        if (passwordLayout.getEditText() != null) {
            passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    loginButton.setEnabled(!StringUtils.isEmpty(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() >= 1) {
                        passwordLayout.setErrorEnabled(false);
                    }
                }
            });
        }
        // Returns false so the touch still reaches the edit text's own handling; only the
        // finger-up event is tracked.
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EventTracker.trackEvent(UserLoginByPasswordActivity.this, "login_input_password");
                }
                return false;
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackEvent(UserLoginByPasswordActivity.this, "login_click_forget_password");
                triggerResetPassword();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, and the user stays on this form.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // Email reset returns the name under "loginUserName", which replaces userName
                    // for the label and the next login.
                    userName = data.getStringExtra("loginUserName");
                    loginEmailView.setText(userName);
                    break;
                case 3:
                    // A completed phone reset is treated as a finished login: this screen passes
                    // RESULT_OK up and closes.
                    setResult(RESULT_OK);
                    defaultFinish();
                    break;
            }
        }
    }

}
