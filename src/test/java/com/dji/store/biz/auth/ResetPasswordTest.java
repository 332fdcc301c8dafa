/*
 * Exercises the reset-password screens against the server rule's AccountCenter, using the shared
 * AuthScreens helpers to sign out, open screens with a loginUserName extra, type text and click
 * with a wait for the request. The phone reset is two steps on one screen. codeSent asks for a
 * code, the test types the recorded code, btn_next moves from layoutOne to layoutTwo, and btn_Set
 * submits the new password. The email reset is checked through the account center's outbox and the
 * intent that opens the sent page. The sent page's countdown is driven by idling Robolectric's
 * main looper in fixed steps.
 */
package com.dji.store.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dji.store.biz.auth.activity.ResetPassByEmailActivity;
import com.dji.store.biz.auth.activity.ResetPassByEmailSuccessActivity;
import com.dji.store.biz.auth.activity.ResetPassByPhoneActivity;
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

import java.time.Duration;

import standin.server.AccountCenter;
import unnamed.AppConfig;
import unnamed.LoginStatus;

/**
 * Password reset, as the password screen offers it: by phone (the texted code, then a new
 * password, which signs the user in) and by email (a reset mail, then the "mail sent" page with
 * its 60 second resend countdown). Error paths: a wrong SMS code, an unknown email.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void setUp() {
        // Starts each test signed out, so any sign-in the assertions see comes from the reset
        // itself.
        AuthScreens.signOut();
    }

    /**
     * Returns only once the server has recorded a code for the number; callers read that code with
     * lastCode.
     */
    private ResetPassByPhoneActivity codeSent(String phone) throws Exception {
        ResetPassByPhoneActivity activity = AuthScreens.open(ResetPassByPhoneActivity.class, phone);
        AuthScreens.click(server, activity, R.id.txt_get_verifycode);
        StoreServerRule.await(() -> server.server().accounts().lastCode(phone) != null);
        return activity;
    }

    @Test
    public void resetByPhoneSetsTheNewPasswordAndSignsIn() throws Exception {
        // The account is frozen beforehand so the test can show that a successful reset also
        // clears the frozen flag.
        AccountCenter.Account account = server.server().accounts().addAccount("13700137000", "Secret123");
        account.frozen = true;
        ResetPassByPhoneActivity activity = codeSent("13700137000");

        AuthScreens.typeSmsCode(activity, server.server().accounts().lastCode("13700137000"));
        // Six typed digits must be enough to enable btn_next before anything is sent.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        AuthScreens.click(server, activity, R.id.btn_next);
        // layoutTwo becoming visible means the server accepted the code and the screen moved on to
        // the new-password step.
        StoreServerRule.await(() -> activity.findViewById(R.id.layoutTwo).getVisibility() == View.VISIBLE);

        AuthScreens.type(activity, R.id.txt_layout_reset_phone_pass, "NewPass2024");
        AuthScreens.click(server, activity, R.id.btn_Set);
        StoreServerRule.await(activity::isFinishing);
        // A successful set finishes with RESULT_OK, stores the new password, unfreezes the account
        // and signs the user in under that number.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("NewPass2024", account.password);
        assertFalse(account.frozen);
        assertTrue(LoginStatus.getInstance().isLoggedIn());
        assertEquals("13700137000", AppConfig.getInstance().getLastLoginUserName());
    }

    @Test
    public void openedWithoutAUserNameShowsAnEmptyPhoneField() {
        // With a null user name the extra is null; the screen must still open, with an empty phone
        // field, and stay open.
        ResetPassByPhoneActivity activity = AuthScreens.open(ResetPassByPhoneActivity.class, null);
        TextInputLayout phone = activity.findViewById(R.id.txt_input_layout_phone_number);
        assertEquals("", phone.getEditText().getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        AccountCenter.Account account = server.server().accounts().addAccount("13700137001", "Secret123");
        ResetPassByPhoneActivity activity = codeSent("13700137001");
        String code = server.server().accounts().lastCode("13700137001");
        // The wrong code always differs from the issued one: 111111 if 000000 was issued,
        // otherwise 000000.
        AuthScreens.typeSmsCode(activity, code.equals("000000") ? "111111" : "000000");
        AuthScreens.click(server, activity, R.id.btn_next);
        StoreServerRule.await(() -> activity.getString(R.string.error_512).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // layoutOne staying visible shows the screen did not move on to the password step, and the
        // stored password is unchanged.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutOne).getVisibility());
        assertEquals("Secret123", account.password);
    }

    @Test
    public void resetByEmailSendsTheMailAndOpensTheSentPage() throws Exception {
        AccountCenter accounts = server.server().accounts();
        accounts.addAccount("pilot@example.com", "Secret123");
        ResetPassByEmailActivity activity = AuthScreens.open(ResetPassByEmailActivity.class, "pilot@example.com");
        // btn_next asks for the reset mail for the prefilled address, after which the screen
        // finishes and starts the sent page.
        AuthScreens.click(server, activity, R.id.btn_next);
        StoreServerRule.await(activity::isFinishing);
        // One click must queue exactly one outbox entry, of kind mail, addressed to the account.
        assertEquals(1, accounts.outbox().size());
        assertEquals("mail", accounts.outbox().get(0).kind);
        assertEquals("pilot@example.com", accounts.outbox().get(0).to);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("pilot@example.com", AppConfig.getInstance().getLastLoginUserName());

        // getNextStartedActivity returns the intent the screen started, which must carry the same
        // address under loginUserName.
        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPassByEmailSuccessActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("pilot@example.com", sent.getStringExtra("loginUserName"));
    }

    @Test
    public void sentPageCountsDownThenResends() throws Exception {
        AccountCenter accounts = server.server().accounts();
        accounts.addAccount("pilot@example.com", "Secret123");
        Intent intent = new Intent().putExtra("loginUserName", "pilot@example.com");
        // The sent page is built directly from its intent without going through the email screen,
        // so the outbox starts empty.
        ResetPassByEmailSuccessActivity activity = Robolectric.buildActivity(ResetPassByEmailSuccessActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.txt_forget_pass_email1)).getText().toString().contains("pilot@example.com"));
        TextView resend = activity.findViewById(R.id.btn_resend);
        // Resend starts disabled while the countdown runs.
        assertFalse(resend.isEnabled());

        // After 30 seconds the button shows the countdown text formatted with 30 and stays
        // disabled.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(activity.getString(R.string.reset_password_send_email_countdown, 30), resend.getText().toString());
        assertFalse(resend.isEnabled());
        // A further 31 seconds, 61 in all, takes the looper past the 60-second countdown, so the
        // button is enabled and shows the resend text.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        assertEquals(activity.getString(R.string.reset_password_resend_email), resend.getText().toString());

        AuthScreens.click(server, activity, R.id.btn_resend);
        // The outbox was empty before this click, so a size of 1 means the resend sent one mail;
        // the button is disabled again afterwards.
        StoreServerRule.await(() -> accounts.outbox().size() == 1);
        StoreServerRule.await(() -> activity.getString(R.string.reset_password_send_email_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(resend.isEnabled());

        // btn_turn_login finishes the page at once, with no request to wait for.
        activity.findViewById(R.id.btn_turn_login).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownEmailIsShownOnTheField() throws Exception {
        // No account exists for this address.
        ResetPassByEmailActivity activity = AuthScreens.open(ResetPassByEmailActivity.class, "nobody@example.com");
        AuthScreens.click(server, activity, R.id.btn_next);
        TextInputLayout field = activity.findViewById(R.id.txt_input_layout_forget_pass_email);
        StoreServerRule.await(() -> field.getError() != null);
        // The refusal appears as error_502 on the email field, the screen stays open and no mail
        // is queued.
        assertEquals(activity.getString(R.string.error_502), field.getError().toString());
        assertFalse(activity.isFinishing());
        assertTrue(server.server().accounts().outbox().isEmpty());
    }
}
