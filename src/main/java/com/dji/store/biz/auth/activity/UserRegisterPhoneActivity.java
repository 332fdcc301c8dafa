/*
 * Runs a screen that registers an account from a phone number, password and verification code.
 * onCreate binds the views, fills a random key and wires the listeners in initView. The code link
 * checks only the phone and calls sendVerifyCode. The register button checks all three inputs
 * through checkInput, which stores them in the phone, password and verifyCode fields that
 * doRegister then posts. handleRegisterResponse parses the reply: on success it saves the user and
 * closes this screen and the login screen, otherwise it shows the error and, for one error code,
 * showRegisteredDialog.
 */
package com.dji.store.biz.auth.activity;
import unnamed.ApiClient;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.BaseModel;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.basic.ladder.view.Header;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.ErrorWatcher;
import unnamed.UserManager;
import unnamed.ActivityRegistry;
import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.SecureRandomUtils;
import unnamed.AppConfig;
import unnamed.JsonRequester;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * ARouter opens this activity by this path, and onCreate calls inject so routed values reach the
 * instance before the views are bound.
 */
@Route(path = "/auth/UserRegisterPhoneActivity")
public class UserRegisterPhoneActivity extends BaseActivity {
    public Header header;
    public TextInputLayout phoneLayout;
    public TextInputLayout codeLayout;
    public TextInputLayout passwordLayout;
    public Button registerButton;
    public TextView getCodeText;

    /**
     * These hold the last text read from the inputs. checkInput and the get-code click write them,
     * doRegister receives them from the register click, and the registered dialog reads phone.
     */
    public String phone;
    public String password;
    public String verifyCode;

    /**
     * Filled in onCreate by SecureRandomUtils.generateBytes(128), or left null if that throws;
     * onDestroy overwrites it with zeros.
     */
    public byte[] key;

    /**
     * Resetting to null first means a failed generation leaves null rather than an earlier array.
     */
    private void initKey(){
        key = null;
        try {
            key = SecureRandomUtils.generateBytes(128);
        } catch (Exception e) {
            key = null;
        }

    }

    /**
     * Each value is read only when its layout has an EditText, otherwise the field keeps its
     * previous value. Checks run in the order phone, password, code and stop at the first failure,
     * so at most one error is shown per call; for example a valid phone with password "abc12" sets
     * only the password error and returns false.
     */
    public final boolean checkInput() {

        if(phoneLayout.getEditText() != null) {
            phone = phoneLayout.getEditText().getText().toString();
        }
        if(passwordLayout.getEditText() != null) {
            password = passwordLayout.getEditText().getText().toString();

        }
        if(codeLayout.getEditText() != null) {
            verifyCode = codeLayout.getEditText().getText().toString ();
        }
        if (!StringUtils.isPhone(phone)) {
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError (getString(R.string.error_input_phone));
            return false;
        }
        // Only length is checked: "12345" fails, "123456" passes, and there is no upper limit.
        if (password.length() < 6) {
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError (getString(R.string.error_input_pass));
            return false;
        }
        // Any code of six or more characters passes here; the server decides whether it matches.
        if (verifyCode.length() < 6) {
            codeLayout.setErrorEnabled(true);
            codeLayout.setError (getString(R.string.error_input_verify));
            return false;
        }

        return true;
    }

    /**
     * Handles three outcomes: success, a server error object, or neither. Empty input returns
     * silently, and malformed JSON is swallowed, so neither case shows any message; the caller has
     * already hidden the waiting dialog.
     */
    public final void handleRegisterResponse (String response) {
        if(StringUtils.isEmpty(response)) {
            return;
        }
        try {
            Gson gson = new Gson ();
            DjiUserModel.UserReturn userReturn = gson.fromJson (response, DjiUserModel.UserReturn.class);
            if (userReturn != null && userReturn.isSuccess()) {
                ToastUtils.showToast (UserRegisterPhoneActivity.this, R.string.user_register_success);
                DjiUserModel user = userReturn.getUser();
                // The user is kept in memory through UserManager and also persisted as Gson JSON
                // through AppConfig.setCurrentUser.
                UserManager.getInstance ().setUser (user);
                Gson gson_转义字符 = new Gson ();
                String json_原始 = gson_转义字符.toJson (user);
                AppConfig.getInstance ().setCurrentUser (json_原始);
                defaultFinish ();
                // Also asks ActivityRegistry to finish the screen registered as
                // "UserLoginActivity", so both screens close after registering.
                ActivityRegistry.getInstance ().finishActivity ("UserLoginActivity");
                setResult (RESULT_OK);
            } else if (userReturn != null && userReturn.getError() != null) {
                ToastUtils.showMessage (UserRegisterPhoneActivity.this, userReturn.getError ().getMessage ());
                // offer to go back with the already registered phone number
                if (userReturn.getError ().getCode () == 100100) {
                    showRegisteredDialog ();
                }

            } else {
                ToastUtils.showToast (UserRegisterPhoneActivity.this, R.string.user_register_failed);
            }
        } catch (JsonParseException e) {
            // do nothing
        }
    }

    /**
     * Confirm returns RESULT_OK with the entered phone in the "userPhone" extra and closes the
     * screen; cancel only records the tap and leaves the user on this screen. The dialog title is
     * empty.
     */
    public void showRegisteredDialog() {
        showAlertDialog("", getString(R.string.dialog_registered), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("userPhone", phone);
                setResult(RESULT_OK, intent);
                defaultFinish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

    }

    /**
     * The request body uses the parameters, not the fields, under the keys mobile_phone, password
     * and verify_code.
     */
    public final void doRegister(final String phone, final String verifyCode, final String pass) {
        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> map = new HashMap<>();
        map.put("mobile_phone", phone);
        map.put("password", pass);
        map.put("verify_code", verifyCode);
        JsonRequester.postJson(
                ApiClient.getInstance().getLegacyRegisterUrl(), 
                new JSONObject(map), new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.log("onResponse " + response.toString());
                        // If the activity is already finishing, the callback returns before
                        // touching the dialog or any view.
                        if (isFinishing()) {
                            return;
                        }
                        hideWaitingDialog();
                        // The JSON object is turned back into text so handleRegisterResponse can
                        // parse it with Gson into UserReturn.
                        handleRegisterResponse(response.toString());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.log("onErrorResponse " + error.toString());
                        if (isFinishing()) {
                            return;
                        }
                        hideWaitingDialog();
                        // Any request failure shows the same generic message; details from the
                        // error appear only in the log.
                        ToastUtils.showMessage(UserRegisterPhoneActivity.this,
                                getString(R.string.user_register_failed));
                    }
                });
    }

    /**
     * Posts only the phone number. A success toast appears only when the reply parses as a
     * successful BaseModel; an unsuccessful reply or a parse error shows nothing.
     */
    public final void sendVerifyCode (final String phone) {
        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> map = new HashMap<>();
        map.put("mobile_phone", phone);
        JsonRequester.postJson(
                ApiClient.getInstance().getLegacyVerifyCodeUrl(),
                new JSONObject(map), new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.log("onResponse " + response.toString());
                        if (isFinishing()) {
                            return;
                        }
                        hideWaitingDialog();
                        try {
                            Gson gson = new Gson();
                            BaseModel baseModel = gson.fromJson(
                                    response.toString(),
                                    BaseModel.class);
                            if (baseModel != null && baseModel.isSuccess()) {
                                ToastUtils.showToast(UserRegisterPhoneActivity.this,
                                        R.string.user_get_verify_success);
                            }
                        } catch (JsonParseException e) {
                            // do nothing
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.log("onErrorResponse " + error.toString());
                        if (isFinishing()) {
                            return;
                        }
                        hideWaitingDialog();
                        ToastUtils.showMessage(UserRegisterPhoneActivity.this,
                                getString(R.string.user_get_verify_failed));
                    }
                });
    }

    /**
     * The keyboard is hidden for all three inputs before the base finish runs, so it does not stay
     * open after the screen closes.
     */
    @Override
    public void defaultFinish() {
        KeyboardUtils.hideKeyboard(this,
                phoneLayout.getEditText());
        KeyboardUtils.hideKeyboard(this,
                passwordLayout.getEditText());
        KeyboardUtils.hideKeyboard(this,
                codeLayout.getEditText());
        super.defaultFinish();
    }

    @Override
    public void initView() {
        // The keyboard is hidden before validation, so any error set by checkInput stays visible
        // without the keyboard covering it.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(UserRegisterPhoneActivity.this,
                        phoneLayout.getEditText());
                KeyboardUtils.hideKeyboard(UserRegisterPhoneActivity.this,
                        passwordLayout.getEditText());
                KeyboardUtils.hideKeyboard(UserRegisterPhoneActivity.this,
                        codeLayout.getEditText());
                if (checkInput()) {
                    doRegister(phone, verifyCode, password);

                    // The login record, login cache and cached user are cleared whenever
                    // validation passes, whatever the outcome of the registration.
                    Logger.log("initView 注册，清空记录");
                
                    AppConfig.getInstance().setLoginRecord("");
                    AppConfig.getInstance().setLoginCache("");
                    mApplication.setCachedUser(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the phone is read and checked here, so a code can be requested before the other
        // fields are filled in.
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(phoneLayout.getEditText() != null) {
                    phone = phoneLayout.getEditText().getText().toString();
                }
                if (!StringUtils.isPhone(phone)) {
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError (getString(R.string.error_input_phone));
                } else {
                    sendVerifyCode(phone);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A watcher is added only to layouts that actually contain an EditText, the same guard
        // checkInput uses when reading them.
        if(phoneLayout.getEditText() != null) {
            phoneLayout.getEditText().addTextChangedListener(new ErrorWatcher(phoneLayout, 4));
        }
        if(passwordLayout.getEditText() != null) {
            passwordLayout.getEditText().addTextChangedListener(new ErrorWatcher(passwordLayout, 2));

        }
        if(codeLayout.getEditText() != null) {
            codeLayout.getEditText().addTextChangedListener(new ErrorWatcher(codeLayout, 6));
        }
    }

    /**
     * The views must be bound before initHeader and initView, because both use the fields assigned
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_register_phone);
        header = (Header) findViewById(R.id.header);
        phoneLayout =(TextInputLayout) findViewById(R.id.txt_input_layout_register_phone);
        codeLayout = (TextInputLayout) findViewById(R.id.txt_input_layout_code);
        passwordLayout = (TextInputLayout) findViewById(R.id.txt_input_layout_register_pass);
        registerButton = (Button) findViewById(R.id.btn_register);
        getCodeText = (TextView) findViewById(R.id.txt_get_verification);
        initKey();
        initHeader(header);
        initView();
    }

    @Override
    public void onDestroy() {
        // The key bytes are zeroed before the base teardown; a null key from a failed generation
        // is skipped.
        if (key != null){
            Arrays.fill (key, (byte) 0);
        }
        super.onDestroy();
    }

    /**
     * Ends the page timing that onResume starts, so each visible period is reported as a pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);
    }

}
