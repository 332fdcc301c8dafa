/*
 * Lets a user request a password reset by email. onCreate binds the header, email field and
 * button, then runs initHeader, initData and initView in that order. initData pre-fills the field
 * from the stored current user, and the button handler validates the input into the email field
 * before sendResetRequest posts it. The network callbacks pass the JSON reply as a string to
 * handleResetResponse. That method shows either a success dialog that finishes the activity or an
 * error message.
 */
package com.dji.store.biz.auth.activity;
import unnamed.ApiClient;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.os.Bundle;
import android.widget.Button;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ErrorWatcher;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.ToastUtils;

@Route(path = "/auth/PassForgetActivity")
public class PassForgetActivity extends BaseActivity {
    public Header header;
    public TextInputLayout emailLayout;
    public Button retrieveButton;

    /**
     * Set by validateEmailInput on each click and read right after by sendResetRequest; if the
     * layout has no edit text it keeps its previous value.
     */
    public String email;

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        // Uses the header field, not the parameter; they are the same object only because onCreate
        // assigns the field before calling this method.
        this.header.setCenterText(R.string.user_retrieve_pass, null);
    }

    @Override
    public void initData() {
        String userString = AppConfig.getInstance().getCurrentUser();
        // The stored user is JSON. If it fails to parse, or Gson yields null (as it does for a
        // null string), the field stays empty and no error is shown.
        try {
            DjiUserModel userModel = new Gson().fromJson(userString, DjiUserModel.class);
            if (userModel != null) {
                Logger.debug("initData userModel = " + userModel.getEmail());
                if (emailLayout.getEditText() != null) {
                    emailLayout.getEditText().setText(userModel.getEmail());
                    emailLayout.getEditText().requestFocus();
                }
            }
        } catch (JsonParseException e) {
            return;
        }
    }

    @Override
    public void initView() {
        retrieveButton.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(PassForgetActivity.this, emailLayout.getEditText());
            // Validation also copies the typed text into the email field, which is what gets sent;
            // the tracking event and the request happen only for valid input.
            if (validateEmailInput()) {
                EventTracker.trackEvent(PassForgetActivity.this, "click_my_pass_reset");
                sendResetRequest(email);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (emailLayout.getEditText() != null) {
            emailLayout.getEditText().addTextChangedListener(new ErrorWatcher(emailLayout, 1));
        }
    }

    public final boolean validateEmailInput() {
        if (emailLayout.getEditText() != null) {
            email = emailLayout.getEditText().getText().toString();
        }

        // On a failed check the layout shows the error text and nothing is sent; text that passes
        // is sent exactly as typed, with no trimming.
        if (!StringUtils.isEmail(email)) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.error_input_mail));
            return false;
        }
        return true;
    }

    public final void sendResetRequest(String email) {
        // The waiting dialog is hidden in both callbacks below, but only while the activity is not
        // finishing.
        showWaitingDialog(getString(R.string.please_wait));

        Map<String, String> bodyMap = new HashMap<>();
        // The request body is a one-key JSON object, {"email": <typed text>}.
        bodyMap.put("email", email);

        String requestUrl = ApiClient.getInstance().getForgetPasswordUrl();
        JSONObject json = new JSONObject(bodyMap);
        JsonRequester.postJson(requestUrl, json, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                Logger.debug("onResponse " + obj.toString());
                // Skips all UI work if the activity is already finishing when the reply arrives.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleResetResponse(obj.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    // Any transport or HTTP failure shows one generic failure message; the error
                    // body is not inspected.
                    ToastUtils.showMessage(PassForgetActivity.this, PassForgetActivity.this.getString(R.string.user_reset_failed));
                }
            }
        });
    }

    public final void handleResetResponse(String response) {
        // An empty reply leaves the screen as it is, with no message.
        if (StringUtils.isEmpty(response)) {
            return;
        }

        try {
            BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
            // Success needs a parsed model whose isSuccess is true; the dialog's OK button
            // finishes the activity.
            if (baseModel != null && baseModel.isSuccess()) {
                showAlertDialog("", getString(R.string.user_reset_success), getString(R.string.ok), (dialog, which) -> {
                    defaultFinish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
            } else if (baseModel != null && baseModel.getError() != null) {
                ToastUtils.showMessage(this, baseModel.getError().getMessage());
            } else {
                ToastUtils.showToast(this, R.string.user_reset_failed);
            }
        } catch (JsonParseException e) {
            // Malformed JSON is dropped without any message.
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_auth_activity_pass_forget);

        header = (Header) findViewById(R.id.header);
        emailLayout = (TextInputLayout) findViewById(R.id.txt_input_layout_register_email);
        retrieveButton = (Button) findViewById(R.id.btn_retrieve);

        // The views are looked up first because all three init calls dereference these fields.
        initHeader(header);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end in onPause pairs with page start in onResume, both keyed by getName().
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
