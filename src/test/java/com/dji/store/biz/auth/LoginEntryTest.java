/*
 * Drives UserLoginActivity against StoreServerRule to check which screen it opens for an account.
 * The next helper types the account, ticks the agreement checkbox and clicks Next. It then returns
 * the intent started for a result, which must carry the account under loginUserName. Tests either
 * seed the server with the account or leave it unknown. Two tests run with the zh-rCN qualifier,
 * where the outcome for a new phone or email differs.
 */
package com.dji.store.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.dji.store.biz.auth.activity.RegisterByEmailActivity;
import com.dji.store.biz.auth.activity.RegisterByPhoneActivity;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.auth.activity.UserLoginByPasswordActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The login entry: the user types an account, agrees to the terms and taps Next; the server says
 * whether the account exists, and the password screen or a registration screen opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void setUp() {
        // Clears the static session so each test starts on the signed-out entry screen.
        AuthScreens.signOut();
    }

    private Intent next(String account) throws Exception {
        UserLoginActivity activity = AuthScreens.open(UserLoginActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_login_name, account);
        ((CheckBox) activity.findViewById(R.id.login_agreement_checkbox)).setChecked(true);
        // The button must be enabled once an account is typed and the agreement is ticked.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        AuthScreens.click(server, activity, R.id.btn_login);
        // The next screen is started for a result, so it is taken from that queue, and the account
        // it was handed is checked.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(account, started.intent.getStringExtra("loginUserName"));
        return started.intent;
    }

    @Test
    public void existingAccountOpensThePasswordScreen() throws Exception {
        // Seeding the account makes the server report that it exists.
        server.server().accounts().addAccount("pilot@example.com", "Secret123");
        assertEquals(UserLoginByPasswordActivity.class.getName(), next("pilot@example.com").getComponent().getClassName());
    }

    @Test
    public void backingOutOfThePasswordScreenKeepsTheLoginScreenOpen() throws Exception {
        server.server().accounts().addAccount("pilot@example.com", "Secret123");
        UserLoginActivity activity = AuthScreens.open(UserLoginActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_login_name, "pilot@example.com");
        ((CheckBox) activity.findViewById(R.id.login_agreement_checkbox)).setChecked(true);
        AuthScreens.click(server, activity, R.id.btn_login);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Delivering RESULT_CANCELED from the password screen back to the entry must not finish
        // the entry screen.
        Shadows.shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newEmailOpensEmailRegistration() throws Exception {
        // The server has no such account, so an email address leads to email registration.
        assertEquals(RegisterByEmailActivity.class.getName(), next("new@example.com").getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void newPhoneOnTheMainlandOpensPhoneRegistration() throws Exception {
        // Under the zh-rCN qualifier, an unknown phone number leads to phone registration.
        assertEquals(RegisterByPhoneActivity.class.getName(), next("13800138000").getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void newEmailOnTheMainlandIsRefused() throws Exception {
        UserLoginActivity activity = AuthScreens.open(UserLoginActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_login_name, "new@example.com");
        ((CheckBox) activity.findViewById(R.id.login_agreement_checkbox)).setChecked(true);
        AuthScreens.click(server, activity, R.id.btn_login);
        // Under zh-rCN an unknown email ends in a toast, matched by its exact text, and no screen
        // is started.
        StoreServerRule.await(() -> "请输入正确的账号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
