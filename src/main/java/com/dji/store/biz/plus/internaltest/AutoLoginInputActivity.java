/*
 * A debug screen where a tester types an account and password to keep for automatic login.
 * setContentView triggers onContentChanged, which looks up the two inputs and two buttons, and
 * only after that does onCreate attach the click listeners. Save stores both values as one Gson
 * JSON string in preferences and closes the screen; exit only closes it. The lifecycle overrides
 * call super between ActivityAgent trace markers.
 */
package com.dji.store.biz.plus.internaltest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.model.AutoLoginModel;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

/**
 * desc: 填写自动登录的账号和密码
 */
@Route(path = "/plus/AutoLoginInputActivity")
public class AutoLoginInputActivity extends Activity {
    /**
     * These four views are assigned in onContentChanged, so they stay null until setContentView
     * has run.
     */
    public EditText accountInput;
    public EditText passwordInput;
    public Button saveButton;
    public Button exitButton;

    /**
     * Android calls this from setContentView, so the lookups below run inside onCreate, before any
     * listener is attached.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        accountInput = findViewById(R.id.etAtAccount);
        passwordInput = findViewById(R.id.etAtPassword);
        saveButton = findViewById(R.id.btnAtSave);
        exitButton = findViewById(R.id.btnAtExit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The true call marks the start of onCreate and the matching false call at its end marks
        // the exit; the other lifecycle methods use the same pair around super.
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // This must come before the setOnClickListener calls: it fires onContentChanged, which
        // fills saveButton and exitButton, and without it they would be null.
        setContentView(R.layout.biz_plus_activity_auto_login_input);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Both fields must be non-empty. Text made only of spaces still counts as filled,
                // because TextUtils.isEmpty checks only for null or zero length.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
                    //正常情况
                    //保存账户信息
                    AutoLoginModel autoLoginModel = new AutoLoginModel();
                    autoLoginModel.setAccount(account);
                    autoLoginModel.setPassword(password);
                    // The JSON from the model is stored under "dji_auto_login" and replaces any
                    // value saved there earlier.
                    PreferenceUtils.putString("dji_auto_login", new Gson().toJson(autoLoginModel));
                    ToastUtils.showToast("账户保存成功");
                    // The screen closes only after a successful save; on empty input the toast
                    // shows and the user stays on the form.
                    finish();
                }else {
                    //输入内容不能为空
                    ToastUtils.showToast("输入内容不能为空");
                }
                // The click is reported after either branch, so empty submissions are tracked too.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //直接退出页面
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onCreate", false);
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After super, the new intent is passed to the push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.biz.plus.internaltest.AutoLoginInputActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }
}
