/*
 * Runs the email sign-up screen: onCreate injects the routing extras and binds the views, then
 * initData copies the email and login flag before initView builds the UI from them, so that order
 * matters. The sign-up button stays disabled until a PasswordWatcher on the password and
 * verify-code fields sees both non-empty. A click checks the password rule and a non-blank code.
 * submitRegister then checks the length, posts a JSON body and maps the server's code to a login,
 * a toast, a field error or a fresh verify code. Both response callbacks end with
 * hideWaitingDialog, which also stops the button's loading state.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.PasswordValidator;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.ReceiveTypeRequester;
import unnamed.StringUtils;

@Route(path = "/auth/RegisterByEmailActivity")
public class RegisterByEmailActivity extends BaseActivity {

    public Header header;
    public CustomVerifyCodeView verifyCodeView;
    public TextView emailText;
    public TextInputLayout passwordLayout;
    public TextView passwordErrorView;
    public CustomEditText passwordInput;
    public LinearLayout subscriptionLayout;
    public CheckBox subscriptionCheckBox;
    public CustomShadowButton signUpButton;

    /**
     * Set by showVerifyCode when the server answers 522 or 526.
     */
    public boolean verifyCodeShown;
    /**
     * Copied from loginCheck in initData; initView uses it only to pick the button label.
     */
    public boolean registerWithLogin;
    /**
     * Captured once in initData and passed to handleEmailLogin on success.
     */
    public String sessionId;
    /**
     * Starts empty, but initData replaces it with loginUserName, which is null when that extra was
     * absent.
     */
    public String email = "";

    @Autowired
    String loginUserName;

    @Autowired
    boolean loginCheck;

    @Autowired
    boolean needAwaitSetCookie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads the injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_register_by_email);
        header = findViewById(R.id.header);
        emailText = findViewById(R.id.txt_sign_up_email);
        passwordLayout = findViewById(R.id.txt_input_layout_sign_up_pass);
        verifyCodeView = findViewById(R.id.cVerifyCodeView);
        signUpButton = findViewById(R.id.btn_sign_up);
        subscriptionCheckBox = findViewById(R.id.cbSubscription);
        passwordErrorView = findViewById(R.id.txtPassError);
        passwordInput = findViewById(R.id.etInputPassword);
        subscriptionLayout = findViewById(R.id.ll_subscription);

        // initView reads email and registerWithLogin, so initData has to run first.
        initData();
        initHeader(header);
        initView();

        showSoftInput(passwordInput);
    }

    @Override
    public void initData() {
        super.initData();
        email = loginUserName;
        registerWithLogin = loginCheck;
        sessionId = AppConfig.getInstance().getSessionId();
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        this.header.getmBottom().setVisibility(View.GONE);
        this.header.setLeftIcon(R.drawable.ic_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_CANCELED lets the caller tell a back press from a successful sign-up,
                // which sets RESULT_OK.
                setResult(RESULT_CANCELED);
                defaultFinish();
            }
        });
        this.header.setCenterText("", null);

    }

    @Override
    public void initView() {
        super.initView();
        emailText.setText(email);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(RegisterByEmailActivity.this, "register_click");
                // When validation fails no request is sent, and hideWaitingDialog resets the
                // button's loading state.
                if (isFormValid())
                    submitRegister();
                else
                    hideWaitingDialog();
            }
        });
        verifyCodeView.refreshVerifyCode();

        if (registerWithLogin)
            signUpButton.setText(R.string.register_and_sign_up);
        else
            signUpButton.setText(R.string.register_sign_up);

        subscriptionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventTracker.trackEvent(RegisterByEmailActivity.this, "register_check_edm");
            }
        });
        // 大陆去掉edm的选择
        subscriptionLayout.setVisibility(LocationHelper.getInstance().isDomestic() ? View.GONE : View.VISIBLE);
        // The checked-change listener is already attached, so if the server value changes the box,
        // register_check_edm is tracked here too.
        loadReceiveType();
        // Stays disabled until PasswordWatcher sees both the password and the verify code
        // non-empty.
        signUpButton.setEnabled(false);
        passwordInput.addTextChangedListener(new PasswordWatcher());
        // Both fields share the watcher logic, so editing either one re-checks the button against
        // both.
        verifyCodeView.getEditText().addTextChangedListener(new PasswordWatcher());
    }

    /**
     * Returns true only when the password passes PasswordValidator and the verify code is
     * non-blank. The code is checked only after the password passes, so at most one of the two
     * errors shows per click. If the layout has no EditText, the password counts as valid.
     */
    public final boolean isFormValid() {
        boolean emailIsValid = true;
        if ((passwordLayout.getEditText() != null)) {
            // The password field is checked against the password rule (it was checked as an
            // email address).
            String password = passwordLayout.getEditText().getText().toString();
            if (!PasswordValidator.getInstance().isValid(password)) {
                emailIsValid = false;
                passwordErrorView.setTextColor(getResources().getColor(R.color.login_error));
            }
        }

        boolean verifyCodeIsValid = true;
        if (emailIsValid && StringUtils.isBlank(verifyCodeView.getVerifyCode())) {
            verifyCodeIsValid = false;
            verifyCodeView.setErrorEnable(true);
            verifyCodeView.setError(R.string.verify_code_blank);
        }

        return emailIsValid && verifyCodeIsValid;
    }

    /**
     * Called for server codes 522 and 526; it shows the code view and fetches a new code.
     */
    public final void showVerifyCode() {
        verifyCodeShown = true;
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.refreshVerifyCode();
    }

    public final void loadReceiveType() {

        ReceiveTypeRequester.requestReceiveType(new ReceiveTypeRequester.ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("onSuccess:", object.toString());
                String result = object.optString("receiveType");
                // A receiveType of "1" checks the box; any other value unchecks it, and a missing
                // key reads as "" through optString.
                boolean state = "1".equals(result);
                subscriptionCheckBox.setChecked(state);
            }

            @Override
            public void onFailure(String errorMessage) {
                subscriptionCheckBox.setChecked(false);
            }
        });
    }

    /**
     * Runs after isFormValid passes. It first clears any error styling left from the previous
     * attempt, then enforces the eight-character minimum before building and posting the request.
     */
    public final void submitRegister() {
        passwordErrorView.setTextColor(getResources().getColor(R.color.login_tint_color));
        passwordLayout.setErrorEnabled(false);
        passwordLayout.setError("");
        // For example, "abc1234" (7 chars) stops here with a toast, while "abc12345" (8 chars)
        // continues.
        if (!isPasswordLengthValid())
            return;
        final String url = ApiClient.getInstance().getRegisterUrl();

        JSONObject requestData = new JSONObject();
        // If a put throws, the exception is logged and the request is still posted with the fields
        // added so far.
        try {
            if (passwordLayout.getEditText() != null) {
                String password = passwordLayout.getEditText().getText().toString();
                requestData.put("email", email);
                requestData.put("password", password);
                // The form has only one password field, so the same value is sent as its
                // confirmation.
                requestData.put("confirmPassword", password);
                // Domestic users always send true, since their checkbox row is hidden; elsewhere
                // the checkbox decides.
                requestData.put("subscription", subscriptionCheckBox.isChecked() || LocationHelper.getInstance().isDomestic());
                requestData.put("verificationCode", verifyCodeView.getVerifyCode());
                // The random value from the verify view goes with the code so the server can match
                // the challenge.
                requestData.put("srandom", verifyCodeView.getRandom());
            }
        } catch (Exception e) {
            EventTracker.logException(e);
        }

        JsonRequester.postJson(url, requestData, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug(response.toString());
                Gson gson = new Gson();
                UserAgentResponseModel<UserAgentUserModel> userAgentResponseModel = gson.fromJson(response.toString(), new TypeToken<UserAgentResponseModel<UserAgentUserModel>>() {
                }.getType());
                // The result is tracked from isSuccess before the code is examined.
                EventTracker.trackRegisterResult(EventTracker.RegisterType.email, userAgentResponseModel.isSuccess());
                int code = userAgentResponseModel.getCode();
                // Codes not listed fall through with no UI change other than hiding the waiting
                // dialog.
                switch (code) {
                    case 0:
                        // Code 0 hands the response to UserOnlineManager, then returns RESULT_OK
                        // and closes the screen.
                        UserOnlineManager.getInstance().handleEmailLogin(userAgentResponseModel, email, sessionId, needAwaitSetCookie);
                        setResult(RESULT_OK);
                        defaultFinish();
                        break;
                    case 200:
                    case 301:
                        showNotifyToast(R.string.user_register_failed);
                        break;
                    case 306:
                        showEmailError(R.string.usercenter_error_306);
                        break;
                    case 400:
                        showEmailError(R.string.error_input_mail);
                        break;
                    case 524:
                        verifyCodeView.showError();
                        break;
                    // 522 has no break: it turns the password hint red and then continues into
                    // 526, which shows a fresh verify code.
                    case 522:
                        passwordErrorView.setTextColor(getResources().getColor(R.color.login_error));
                    case 526:
                        showVerifyCode();
                        break;
                }
                // Runs after every code, so the waiting dialog and button loading state are
                // cleared in each case.
                hideWaitingDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                EventTracker.logError(RegisterByEmailActivity.class.getName(), "requestRegister onErrorResponse = " + error.toString());
                // networkResponse is null when no HTTP response arrived, so the body is logged
                // only when one exists.
                if (error.networkResponse != null) {
                    Logger.warn(error.networkResponse.toString() + " " + new String(error.networkResponse.data));
                }
                showNotifyToast(R.string.user_register_failed);
                hideWaitingDialog();
                EventTracker.trackRegisterResult(EventTracker.RegisterType.email, false);
            }
        });
    }

    /**
     * Puts the server's email error in the password layout's error slot; submitRegister clears it
     * at the start of the next attempt.
     */
    public final void showEmailError(int emailError) {
        passwordLayout.setErrorEnabled(true);
        passwordLayout.setError(getString(emailError));
    }

    /**
     * Shows a toast and returns false for passwords under 8 characters. If the layout has no
     * EditText, it returns true.
     */
    public final boolean isPasswordLengthValid() {
        if ((passwordLayout.getEditText() != null)) {
            String password = passwordLayout.getEditText().getText().toString();
            if (password.length() < 8) {
                showNotifyToast(R.string.error_input_pass);
                return false;
            }
        }
        return true;
    }

    /**
     * Enables the sign-up button only while both inputs hold text. For example, "pass" with an
     * empty code keeps it disabled, and typing any code digit enables it.
     */
    public class PasswordWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Skips the check while the password Editable is null, leaving the button's state as
            // it was.
            if (passwordInput.getText() != null) {
                if (passwordInput.getText().toString().length() > 0 && !TextUtils.isEmpty(verifyCodeView.getVerifyCode())) {

                    signUpButton.setEnabled(true);
                } else {
                    signUpButton.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public synchronized void hideWaitingDialog() {
        super.hideWaitingDialog();
        signUpButton.stopLoading();
    }
}
