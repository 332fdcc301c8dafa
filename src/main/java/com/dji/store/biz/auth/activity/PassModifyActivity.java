/*
 * Changes the signed-in user's password from a two-field form. onCreate binds the views and runs
 * initHeader, initData and initView in that order. The button calls attemptModify, which checks
 * both fields locally before submitPasswordChange posts the current and new passwords as JSON.
 * handleModifyResponse turns a successful reply into a sign-out that closes this screen and opens
 * login; any other reply shows an error message.
 */
package com.dji.store.biz.auth.activity;
import unnamed.ApiClient;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.BaseModel;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.AppNavigator;
import unnamed.ErrorWatcher;
import unnamed.EventTracker;
import unnamed.JsonRequester;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.SecureRandomUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

@Route(path = "/auth/PassModifyActivity")
public class PassModifyActivity extends BaseActivity {
    public Header header;
    public TextInputLayout oldPassLayout;
    public TextInputLayout newPassLayout;
    public CustomShadowButton modifyButton;

    public byte[] passwordBuffer;

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        // Relies on onCreate having assigned the header field before this call, since the
        // parameter itself is not used here.
        this.header.setCenterText(R.string.user_change_password, null);
    }

    @Override
    public void initData() {
        super.initData();
        generatePasswordBuffer();
    }

    @Override
    public void initView() {
        super.initView();
        modifyButton.setOnClickListener(v -> {
            // Each click runs the full validate-and-submit path.
            attemptModify();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (newPassLayout.getEditText() != null) {
            newPassLayout.getEditText().addTextChangedListener(new ErrorWatcher(newPassLayout, 2));
        }

        if (oldPassLayout.getEditText() != null) {
            oldPassLayout.getEditText().addTextChangedListener(new ErrorWatcher(oldPassLayout, 3));
        }
    }

    public final void attemptModify() {
        // Before checking, both fields lose the keyboard and their old errors, so only errors from
        // this attempt are shown.
        KeyboardUtils.hideKeyboard(this, newPassLayout.getEditText());
        KeyboardUtils.hideKeyboard(this, oldPassLayout.getEditText());
        oldPassLayout.setErrorEnabled(false);
        newPassLayout.setErrorEnabled(false);
        // These start as empty strings, so a missing edit text fails the checks below rather than
        // passing null on.
        String oldPass = "";
        String newPass = "";

        if (oldPassLayout.getEditText() != null) {
            oldPass = oldPassLayout.getEditText().getText().toString();
        }

        if (newPassLayout.getEditText() != null) {
            newPass = newPassLayout.getEditText().getText().toString();
        }

        // The old password only has to be non-empty.
        if (StringUtils.isEmpty(oldPass) || oldPass.length() < 1) {
            oldPassLayout.setErrorEnabled(true);
            oldPassLayout.setError(getString(R.string.error_input_pass));
            return;
        }

        // The new password needs at least 8 characters: "abc1234" (7) is rejected, "abc12345" (8)
        // passes. Each failed check returns at once, so only the first bad field is marked.
        if (StringUtils.isEmpty(newPass) || newPass.length() < 8) {
            newPassLayout.setErrorEnabled(true);
            newPassLayout.setError(getString(R.string.error_input_pass));
            return;
        }

        submitPasswordChange(oldPass, newPass);
    }

    public final void submitPasswordChange(String oldPassword, String newPassword) {
        showWaitingDialog(getString(R.string.please_wait));

        Map<String, String> params = new HashMap<>();
        // The body is a JSON object with the keys current_password and new_password.
        params.put("current_password", oldPassword);
        params.put("new_password", newPassword);

        String requestUrl = ApiClient.getInstance().getChangePasswordUrl();
        JSONObject json = new JSONObject(params);
        JsonRequester.postJson(requestUrl, json, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                Logger.debug("onResponse " + obj.toString());
                // UI work is skipped if the activity is already finishing when the reply arrives.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleModifyResponse(obj.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    // Any transport or HTTP failure shows one generic failure message; the error
                    // body is not inspected.
                    ToastUtils.showMessage(PassModifyActivity.this, PassModifyActivity.this.getString(R.string.user_modify_failed));
                }
            }
        });
    }

    private void handleModifyResponse(String response) {
        // An empty reply leaves the screen as it is, with no message.
        if (StringUtils.isEmpty(response)) {
            return;
        }

        try {
            BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
            // The success steps run in this order: close the registered settings screen, log out
            // from the server, show a toast, finish this activity, then open login. After the
            // change the app ends on the login screen.
            if (baseModel != null && baseModel.isSuccess()) {
                ActivityRegistry.getInstance().finishActivity("UserSetActivity");
                UserOnlineManager.getInstance().logoutFromServer(this);

                ToastUtils.showToast(this, R.string.user_modify_success);
                defaultFinish();
                AppNavigator.openLogin(this);
            } else if (baseModel != null && baseModel.getError() != null) {
                // A failed reply that carries an error object shows the server's own message; if
                // it has neither, a generic failure toast is shown.
                ToastUtils.showMessage(this, baseModel.getError().getMessage());
            } else {
                ToastUtils.showToast(this, R.string.user_modify_failed);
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
        setContentView(R.layout.biz_auth_activity_pass_modify);

        header = (Header) findViewById(R.id.header);
        oldPassLayout = (TextInputLayout) findViewById(R.id.txt_input_layout_old_pass);
        newPassLayout = (TextInputLayout) findViewById(R.id.txt_input_layout_new_pass);
        modifyButton = (CustomShadowButton) findViewById(R.id.btn_modify);

        // The views must be bound first because the three init calls dereference these fields.
        initHeader(header);
        initData();
        initView();
    }

    public final void generatePasswordBuffer() {
        passwordBuffer = null;
        try {
            passwordBuffer = SecureRandomUtils.generateBytes(128);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        if (passwordBuffer != null) {
            Arrays.fill(passwordBuffer, (byte) 0);
        }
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
