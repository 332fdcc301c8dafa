/*
 * Drives the two registration screens under Robolectric against the server that StoreServerRule
 * runs, and reads issued codes, captchas and created accounts back from its AccountCenter. Each
 * test starts signed out. It opens a screen through open, with the account passed as the
 * loginUserName extra, fills the fields and presses buttons through click, which waits for the
 * button's request to reach the server. The phone screens take the six SMS digits in separate
 * boxes, filled by typeSmsCode. The email test waits on the captcha key and on the page's
 * newsletter request before it submits.
 */
package com.dji.store.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.biz.auth.activity.RegisterByEmailActivity;
import com.dji.store.biz.auth.activity.RegisterByPhoneActivity;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.dji.store.host.StoreServerRule;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.server.AccountCenter;
import unnamed.AppConfig;
import unnamed.LoginStatus;

/**
 * Registration, as the login entry opens it for a new account: by phone with the SMS code the
 * server sends (a wrong code is refused), and by email with the image captcha and the
 * newsletter opt-in. Both sign the new user in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Gives each test its own server; server.server() exposes the request log and the
     * AccountCenter that the assertions read.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Clears both the user held by UserOnlineManager and the stored login token, so the
     * LoginStatus checks at the end can only pass if this test's registration signed the user in.
     */
    @Before
    public void signedOut() {
        UserOnlineManager.userSession.setUserInfo(null);
        AppConfig.getInstance().setLoginToken("");
    }

    /**
     * setup takes the activity through create, start and resume, so its views exist and its
     * start-up requests have been issued before the caller touches them.
     */
    private static <T extends Activity> T open(Class<T> type, String account) {
        Intent intent = new Intent();
        intent.putExtra("loginUserName", account);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void click(Activity activity, int id) throws Exception {
        // The count taken before the click is what the first wait compares against: it ends only
        // once the click has added at least one request to the server's log.
        int before = server.server().requests().size();
        activity.findViewById(id).performClick();
        StoreServerRule.await(() -> server.server().requests().size() > before);
        // The short sleep, then an await whose condition is already true, give the reply time to
        // be handled before the caller goes on to assert.
        Thread.sleep(100);
        StoreServerRule.await(() -> true);
    }

    /**
     * code must have at least six characters, one per child EditText of layout_smscode in order;
     * for "123456", box 0 gets "1" and box 5 gets "6", and a shorter code throws
     * StringIndexOutOfBoundsException.
     */
    private static void typeSmsCode(Activity activity, String code) {
        LinearLayout boxes = activity.findViewById(R.id.layout_smscode);
        for (int i = 0; i < 6; i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
    }

    @Test
    public void registerByPhoneWithTheSmsCode() throws Exception {
        AccountCenter accounts = server.server().accounts();
        RegisterByPhoneActivity activity = open(RegisterByPhoneActivity.class, "13800138000");
        assertEquals("13800138000", ((TextView) activity.findViewById(R.id.txt_phone_number)).getText().toString());

        // Asking for a code makes the server record one for the number; lastCode reads it back so
        // no real SMS is needed.
        click(activity, R.id.txt_get_verifycode);
        StoreServerRule.await(() -> accounts.lastCode("13800138000") != null);
        String code = accounts.lastCode("13800138000");

        TextInputLayout password = activity.findViewById(R.id.txt_layout_phone_register_pass);
        password.getEditText().setText("Flying2024");

        // A wrong code is refused with its message, and no account is made.
        typeSmsCode(activity, code.equals("000000") ? "111111" : "000000");
        // The wrong code always differs from the issued one: if the server issued 000000, 111111
        // is typed, otherwise 000000.
        click(activity, R.id.btn_register);
        // error_512 is the refusal text the screen toasts; String.valueOf turns a missing toast
        // into "null" so the polled condition never throws.
        StoreServerRule.await(() -> activity.getString(R.string.error_512).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(accounts.account("13800138000"));

        // The same screen is reused: the right digits overwrite the wrong ones and the password
        // typed earlier is still in place.
        typeSmsCode(activity, code);
        click(activity, R.id.btn_register);
        // Finishing with RESULT_OK is the success signal; the account must then exist with the
        // typed password, and the user must be signed in.
        StoreServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertNotNull(accounts.account("13800138000"));
        assertEquals("Flying2024", accounts.account("13800138000").password);
        assertTrue(LoginStatus.getInstance().isLoggedIn());
    }

    @Test
    public void weakPasswordIsShownOnThePhoneScreen() throws Exception {
        RegisterByPhoneActivity activity = open(RegisterByPhoneActivity.class, "13800138001");
        // txtPassError holds the password rule text, which turns to the login_error colour when
        // the typed password breaks it.
        TextView rule = activity.findViewById(R.id.txtPassError);
        ((TextInputLayout) activity.findViewById(R.id.txt_layout_phone_register_pass)).getEditText().setText("short");
        typeSmsCode(activity, "123456");
        // The click is made directly rather than through click, which would wait for a new
        // request; here the request count must stay unchanged.
        int before = server.server().requests().size();
        activity.findViewById(R.id.btn_register).performClick();
        StoreServerRule.await(() -> true);
        assertEquals(ContextCompat.getColor(activity, R.color.login_error), rule.getCurrentTextColor());
        assertEquals(before, server.server().requests().size());
    }

    @Test
    public void registerByEmailWithCaptchaAndNewsletter() throws Exception {
        AccountCenter accounts = server.server().accounts();
        RegisterByEmailActivity activity = open(RegisterByEmailActivity.class, "new@example.com");
        assertEquals("new@example.com", ((TextView) activity.findViewById(R.id.txt_sign_up_email)).getText().toString());

        // The captcha view holds a random key, and the account center maps that key to the captcha
        // text that the test types as the answer.
        CustomVerifyCodeView captcha = activity.findViewById(R.id.cVerifyCodeView);
        ((TextInputLayout) activity.findViewById(R.id.txt_input_layout_sign_up_pass)).getEditText().setText("Flying2024");

        // A wrong captcha is refused and a new one shown.
        StoreServerRule.await(() -> captcha.getRandom() != null && accounts.captcha(captcha.getRandom()) != null);
        captcha.getEditText().setText("zzzz");
        click(activity, R.id.btn_sign_up);
        // The refused captcha creates no account.
        assertNull(accounts.account("new@example.com"));

        // getRandom is read again inside the wait, so the answer matches the captcha that is
        // showing after the refusal.
        StoreServerRule.await(() -> accounts.captcha(captcha.getRandom()) != null);
        captcha.getEditText().setText(accounts.captcha(captcha.getRandom()));
        // ticked once the page's own answer to "receive newsletters?" has come and set the box
        StoreServerRule.await(() -> server.server().requests().stream().anyMatch(r -> r.contains("receive_type")));
        ((android.widget.CheckBox) activity.findViewById(R.id.cbSubscription)).setChecked(true);
        // The box is ticked only after the receive_type request has been seen, so the test's tick
        // comes after the page's own handling of that request.
        click(activity, R.id.btn_sign_up);
        StoreServerRule.await(activity::isFinishing);
        // The created account must carry the newsletter choice, and the email is stored as the
        // last login user name.
        AccountCenter.Account account = accounts.account("new@example.com");
        assertNotNull(account);
        assertTrue(account.newsletter);
        assertTrue(LoginStatus.getInstance().isLoggedIn());
        assertEquals("new@example.com", AppConfig.getInstance().getLastLoginUserName());
    }
}
