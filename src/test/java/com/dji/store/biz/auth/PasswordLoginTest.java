/*
 * Exercises UserLoginByPasswordActivity against StoreServerRule's accounts, counting the server's
 * requests to know when each submit has gone out. One test signs in with the right password and
 * checks the result code, login status, remembered user name and server session count. The other
 * runs a series of wrong passwords through the field error, the reset dialog, the captcha the
 * server then asks for, a wrong captcha, and the freeze. It checks the frozen flag directly on the
 * server's account object.
 */
package com.dji.store.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.biz.auth.activity.UserLoginByPasswordActivity;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.dji.store.host.StoreServerRule;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.AccountCenter;
import unnamed.AppConfig;
import unnamed.LoginStatus;

/**
 * Password sign-in (the screen the login entry opens for an existing account) against the
 * account stand-in: the right password signs in; wrong ones show the error, the third offers a
 * reset, then the server asks for the captcha, and the fifth freezes the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @org.junit.Before
    public void signedOut() {
        // The session is static, as on a device; each test starts signed out.
        com.dji.store.biz.auth.manager.UserOnlineManager.userSession.setUserInfo(null);
        // Clears both the user info and the stored login token, the same two steps
        // AuthScreens.signOut takes.
        AppConfig.getInstance().setLoginToken("");
    }

    /**
     * Opens the password screen with the account passed as loginUserName, as the login entry does.
     */
    private UserLoginByPasswordActivity open(String account) {
        Intent intent = new Intent();
        intent.putExtra("loginUserName", account);
        return Robolectric.buildActivity(UserLoginByPasswordActivity.class, intent).setup().get();
    }

    private void submit(UserLoginByPasswordActivity activity, String password) throws Exception {
        TextInputLayout layout = activity.findViewById(R.id.txt_input_layout_login_pass);
        layout.getEditText().setText(password);
        // The request count taken before the click lets the wait below tell when this submit has
        // reached the server.
        int before = server.server().requests().size();
        ((CustomShadowButton) activity.findViewById(R.id.btn_login)).performClick();
        StoreServerRule.await(() -> server.server().requests().size() > before);
        // The waits on an always-true condition around the 100 ms sleep give the reply, and the
        // screen's handling of it, time to finish before the caller checks the screen.
        StoreServerRule.await(() -> true);
        Thread.sleep(100);
        StoreServerRule.await(() -> true);
    }

    @Test
    public void rightPasswordSignsInAndKeepsTheSession() throws Exception {
        server.server().accounts().addAccount("pilot@example.com", "Secret123");
        UserLoginByPasswordActivity activity = open("pilot@example.com");
        // The account passed in is shown on the screen.
        assertEquals("pilot@example.com", ((TextView) activity.findViewById(R.id.txt_login_email)).getText().toString());

        submit(activity, "Secret123");
        StoreServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(LoginStatus.getInstance().isLoggedIn());
        assertEquals("pilot@example.com", AppConfig.getInstance().getLastLoginUserName());
        // Exactly one session exists on the server after the single successful sign-in.
        assertEquals(1, server.server().accounts().sessionCount());
    }

    @Test
    public void wrongPasswordsOfferResetThenCaptchaThenFreeze() throws Exception {
        AccountCenter.Account account = server.server().accounts().addAccount("pilot@example.com", "Secret123");
        UserLoginByPasswordActivity activity = open("pilot@example.com");
        TextInputLayout layout = activity.findViewById(R.id.txt_input_layout_login_pass);

        submit(activity, "wrong1");
        // The first wrong password shows login_password_error on the password field.
        StoreServerRule.await(() -> layout.getError() != null);
        assertEquals(activity.getString(R.string.login_password_error), layout.getError().toString());
        submit(activity, "wrong2");
        submit(activity, "wrong3");
        // After the third wrong password a dialog with btnResetNow is shown, and it is dismissed
        // before the next try.
        StoreServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnResetNow));
        dialog.dismiss();

        // The fourth try without a captcha: the server asks for one and the screen shows it.
        CustomVerifyCodeView captcha = activity.findViewById(R.id.cVerifyCodeView);
        submit(activity, "wrong4");
        StoreServerRule.await(() -> captcha.getVisibility() == View.VISIBLE);

        // A wrong captcha is refused as such.
        StoreServerRule.await(() -> server.server().accounts().captcha(captcha.getRandom()) != null);
        // zzzz is typed as the captcha answer, and the server is expected not to match it.
        captcha.getEditText().setText("zzzz");
        // Even the right password fails when the captcha is wrong: there is no login and no server
        // session.
        submit(activity, "Secret123");
        assertFalse(LoginStatus.getInstance().isLoggedIn());
        assertEquals(0, server.server().accounts().sessionCount());

        // The captcha read off the image, with wrong passwords: the fifth wrong one freezes.
        submitWithCaptcha(activity, captcha, "wrong5");
        assertEquals(activity.getString(R.string.login_password_error), layout.getError().toString());
        // wrong5, sent with a correct captcha, gets the plain password error, and the account is
        // not yet frozen.
        assertFalse(account.frozen);
        submitWithCaptcha(activity, captcha, "wrong6");
        // wrong6 brings the login_account_freeze toast and sets frozen on the server's account.
        StoreServerRule.await(() -> activity.getString(R.string.login_account_freeze).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(account.frozen);
        assertFalse(LoginStatus.getInstance().isLoggedIn());
    }

    /**
     * Waits until the server holds a captcha for the view's random key, then types that stored
     * answer, so only the password decides the outcome.
     */
    private void submitWithCaptcha(UserLoginByPasswordActivity activity, CustomVerifyCodeView captcha, String password) throws Exception {
        StoreServerRule.await(() -> server.server().accounts().captcha(captcha.getRandom()) != null);
        captcha.getEditText().setText(server.server().accounts().captcha(captcha.getRandom()));
        submit(activity, password);
    }
}
