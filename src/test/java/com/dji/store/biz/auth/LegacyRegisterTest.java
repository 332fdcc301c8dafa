/*
 * Runs UserRegisterPhoneActivity against StoreServerRule, whose server keeps the accounts and the
 * codes it sends. Each test signs out first, types into the screen, and uses AuthScreens.click to
 * wait for the server's reply before checking the activity's result and the stored account. The
 * success path fetches the code before registering. The conflict path registers a phone that
 * already has an account and follows the dialog that appears.
 */
package com.dji.store.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dji.store.biz.auth.activity.UserRegisterPhoneActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AccountCenter;
import unnamed.UserManager;

/**
 * The older phone registration (UserRegisterPhoneActivity): the code the server texts, then
 * phone, code and password make the account; a registered phone is offered back to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyRegisterTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void setUp() {
        // The session is static, so a user signed in by an earlier test would change what the
        // screen does.
        AuthScreens.signOut();
    }

    @Test
    public void registersWithTheTextedCode() throws Exception {
        AccountCenter accounts = server.server().accounts();
        UserRegisterPhoneActivity activity = AuthScreens.open(UserRegisterPhoneActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_register_phone, "13900139000");
        AuthScreens.click(server, activity, R.id.txt_get_verification);
        // The code is read back from the server rather than typed blind, so the test waits until
        // one has been issued for this phone.
        StoreServerRule.await(() -> accounts.lastCode("13900139000") != null);

        AuthScreens.type(activity, R.id.txt_input_layout_code, accounts.lastCode("13900139000"));
        AuthScreens.type(activity, R.id.txt_input_layout_register_pass, "Flying2024");
        AuthScreens.click(server, activity, R.id.btn_register);
        StoreServerRule.await(activity::isFinishing);

        // A finished registration returns RESULT_OK, stores the typed password on the server and
        // leaves a signed-in user.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("Flying2024", accounts.account("13900139000").password);
        assertNotNull(UserManager.getInstance().getUser());
    }

    @Test
    public void registeredPhoneIsOfferedBack() throws Exception {
        AccountCenter accounts = server.server().accounts();
        // The phone is registered beforehand, so registering it again must end in the dialog
        // instead of a new account.
        accounts.addAccount("13900139001", "Secret123");
        UserRegisterPhoneActivity activity = AuthScreens.open(UserRegisterPhoneActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_register_phone, "13900139001");
        // No code was requested in this test; 123456 only fills the field.
        AuthScreens.type(activity, R.id.txt_input_layout_code, "123456");
        AuthScreens.type(activity, R.id.txt_input_layout_register_pass, "Flying2024");
        AuthScreens.click(server, activity, R.id.btn_register);

        StoreServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting the dialog finishes the screen with the phone under the userPhone extra, while
        // the existing password is left as it was.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StoreServerRule.await(activity::isFinishing);
        assertEquals("13900139001", Shadows.shadowOf(activity).getResultIntent().getStringExtra("userPhone"));
        assertEquals("Secret123", accounts.account("13900139001").password);
    }
}
