package com.dji.store.biz.auth;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.biz.auth.activity.RegisterByEmailActivity;
import com.dji.store.biz.auth.activity.RegisterByPhoneActivity;
import com.dji.store.biz.auth.activity.ResetPassByEmailSuccessActivity;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.auth.activity.UserLoginByPasswordActivity;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.service.UserOnlineManagerServiceImpl;
import com.dji.store.host.StoreServerRule;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;

import unnamed.AppConfig;

/**
 * What the sign-in tests share: typing and clicking on the screens and waiting for the server's
 * answer.
 */
final class AuthScreens {
    private AuthScreens() {
    }

    /** Each test starts signed out (the session is static, as on a device). */
    static void signOut() {
        UserOnlineManager.userSession.setUserInfo(null);
        AppConfig.getInstance().setLoginToken("");
    }

    static <T extends Activity> T open(Class<T> type, String loginUserName) {
        Intent intent = new Intent();
        if (loginUserName != null) {
            intent.putExtra("loginUserName", loginUserName);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Clicks a view and waits until the server had a request and its answer was delivered. */
    static void click(StoreServerRule server, Activity activity, int id) throws Exception {
        int before = server.server().requests().size();
        activity.findViewById(id).performClick();
        StoreServerRule.await(() -> server.server().requests().size() > before);
        Thread.sleep(100);
        StoreServerRule.await(() -> true);
    }

    static void typeSmsCode(Activity activity, String code) {
        LinearLayout boxes = activity.findViewById(R.id.layout_smscode);
        for (int i = 0; i < 6; i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
    }

    /** Signs in on the password screen, as the login entry leads there for an account. */
    static void signIn(StoreServerRule server, String account, String password) throws Exception {
        UserLoginByPasswordActivity activity = open(UserLoginByPasswordActivity.class, account);
        type(activity, R.id.txt_input_layout_login_pass, password);
        ((CustomShadowButton) activity.findViewById(R.id.btn_login)).performClick();
        StoreServerRule.await(activity::isFinishing);
    }
}
