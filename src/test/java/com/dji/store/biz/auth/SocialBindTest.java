/*
 * Tests linking Google and WeChat identities to accounts by handing the app the tokens those
 * services would return. Each token is first registered in the server's AccountCenter with
 * providerToken, so the server can resolve it to a provider user id and an optional email. Outcome
 * records what a sign-in caller receives: the OAuth response on success, or requestCode:errCode
 * strings on failure. An unlinked identity comes back with isLoginSuccess false and an
 * oauthTicket. The test passes that ticket to the screen used for the case: SocialLoginActivity
 * for an email that has an account, SocialRegisterActivity for no email, and WeChatLoginActivity
 * for a phone. linkedAccount then maps the provider id to the account.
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

import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.socialsdkgg.login.google.SocialGoogleActivity;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.biz.auth.activity.SocialLoginActivity;
import com.dji.store.biz.auth.activity.SocialRegisterActivity;
import com.dji.store.biz.auth.activity.WeChatLoginActivity;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.host.StoreServerRule;
import com.dji.store.wxapi.WXEntryActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import standin.server.AccountCenter;
import unnamed.AppConfig;
import unnamed.GoogleLoginManager;
import unnamed.LoginStatus;
import unnamed.OAuthCallback;
import unnamed.WeChatLoginManager;

/**
 * Linking a Google or WeChat sign-in to an account against the account stand-in. Google's
 * sign-in screen and the WeChat app are not rebuilt: the test gives the token they would (or
 * none), through the app's callback activities.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialBindTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /** What the sign-in screen would be told. */
    public static final class Outcome implements OAuthCallback<OAuthLoginResponse> {
        /**
         * Each failure is kept as requestCode:errCode, for example "1:12501" for the cancelled
         * Google sign-in; the message text is dropped.
         */
        public final List<String> failures = new ArrayList<>();
        /**
         * Stays null until onSuccess; the helpers wait until this is set or a failure has been
         * recorded.
         */
        public OAuthLoginResponse response;

        @Override
        public void onFailed(int requestCode, int errCode, String errMsg) {
            failures.add(requestCode + ":" + errCode);
        }

        @Override
        public void onSuccess(OAuthLoginResponse result) {
            response = result;
        }

        /**
         * Required by OAuthCallback; these tests need nothing on resume.
         */
        @Override
        public void onResume() {
        }
    }

    @Before
    public void signedOut() {
        // Clears the held user and the stored token; also called inside the first Google test,
        // before its second sign-in.
        UserOnlineManager.userSession.setUserInfo(null);
        AppConfig.getInstance().setLoginToken("");
    }

    /** Google sign-in from a screen: the app's SocialGoogleActivity gets Google's answer. */
    private Outcome googleSignIn(Intent answer, int resultCode) throws Exception {
        // A plain activity acts as the screen that starts the sign-in; GoogleLoginManager must
        // start SocialGoogleActivity from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        GoogleLoginManager.getInstance().login(host, outcome);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SocialGoogleActivity.class.getName(), started.getComponent().getClassName());
        // SocialGoogleActivity is built from the exact intent it was started with, and its request
        // for Google's sign-in screen is answered with the given result code and data instead of
        // showing that screen.
        SocialGoogleActivity google = Robolectric.buildActivity(SocialGoogleActivity.class, started).setup().get();
        Intent signIn = Shadows.shadowOf(google).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(google).receiveResult(signIn, resultCode, answer);
        // Waits for either kind of result, then requires that the helper activity has finished.
        StoreServerRule.await(() -> outcome.response != null || !outcome.failures.isEmpty());
        assertTrue(google.isFinishing());
        return outcome;
    }

    private static Intent googleAccount(String subject, String email, String idToken) {
        GoogleSignInAccount account = GoogleSignInAccount.zab(subject, idToken, email, subject, null, null, null, Long.MAX_VALUE / 1000, subject, new java.util.HashSet<>());
        // The account goes under the googleSignInAccount extra, handed to SocialGoogleActivity as
        // Google's answer.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /**
     * Unlike the register tests' helper, this click does not wait for a new request, so it also
     * works for input refused on the device, such as a malformed email.
     */
    private static void click(Activity activity, int id) throws Exception {
        ((CustomShadowButton) activity.findViewById(id)).performClick();
        StoreServerRule.await(() -> true);
    }

    @Test
    public void googleSignInLinkedToAnExistingEmailByItsPassword() throws Exception {
        AccountCenter accounts = server.server().accounts();
        AccountCenter.Account account = accounts.addAccount("pilot@example.com", "Secret123");
        // After this, the id token google-id-token-1 resolves on the server to provider id g-1001
        // with the existing account's email.
        accounts.providerToken("google", "google-id-token-1", "g-1001", "pilot@example.com");

        Outcome outcome = googleSignIn(googleAccount("g-1001", "pilot@example.com", "google-id-token-1"), Activity.RESULT_OK);
        // Not yet linked, so the server returns no sign-in, only a ticket and the identity's
        // email.
        assertFalse(outcome.response.isLoginSuccess());
        assertEquals("pilot@example.com", outcome.response.getOauthInfo().getEmail());

        // The screen the sign-in screen routes to for an identity with an email.
        Intent intent = new Intent().putExtra("oauthTicket", outcome.response.getOauthTicket())
                .putExtra("platform", 3).putExtra("email", "pilot@example.com");
        // The test builds this screen's intent itself, from the ticket, the platform value and the
        // email.
        SocialLoginActivity activity = Robolectric.buildActivity(SocialLoginActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.txt_login_email)).getText().toString().contains("pilot@example.com"));
        TextInputLayout password = activity.findViewById(R.id.txt_input_layout_login_pass);

        password.getEditText().setText("wrong-pass1");
        click(activity, R.id.btn_login);
        StoreServerRule.await(() -> password.getError() != null);
        // A wrong password shows login_password_error on the field and links nothing.
        assertEquals(activity.getString(R.string.login_password_error), password.getError().toString());
        assertNull(accounts.linkedAccount("google", "g-1001"));

        password.getEditText().setText("Secret123");
        click(activity, R.id.btn_login);
        StoreServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(LoginStatus.getInstance().isLoggedIn());
        // The linked account must equal the one added at the start.
        assertEquals(account, accounts.linkedAccount("google", "g-1001"));

        // Linked now: the next Google sign-in signs straight in.
        signedOut();
        Outcome again = googleSignIn(googleAccount("g-1001", "pilot@example.com", "google-id-token-1"), Activity.RESULT_OK);
        assertTrue(again.response.isLoginSuccess());
        // The token in the returned user info must map to a server session for the same user id.
        assertEquals(account.userId, accounts.sessionUser(again.response.getUserInfo().getToken()));
    }

    @Test
    public void googleSignInWithoutEmailLinkedToANewEmail() throws Exception {
        AccountCenter accounts = server.server().accounts();
        // The identity has no email, so the flow goes to registration rather than to password
        // sign-in.
        accounts.providerToken("google", "google-id-token-2", "g-2002", null);

        Outcome outcome = googleSignIn(googleAccount("g-2002", null, "google-id-token-2"), Activity.RESULT_OK);
        assertFalse(outcome.response.isLoginSuccess());
        assertNull(outcome.response.getOauthInfo().getEmail());

        Intent intent = new Intent().putExtra("oauthTicket", outcome.response.getOauthTicket()).putExtra("platform", 3);
        SocialRegisterActivity activity = Robolectric.buildActivity(SocialRegisterActivity.class, intent).setup().get();
        TextInputLayout email = activity.findViewById(R.id.txt_input_layout_sign_up_email);
        TextInputLayout password = activity.findViewById(R.id.txt_input_layout_sign_up_pass);

        email.getEditText().setText("not-an-email");
        password.getEditText().setText("Newpass123");
        click(activity, R.id.btn_sign_up);
        // The malformed address is refused on the device with error_input_mail; String.valueOf
        // avoids a throw if no error is set.
        assertEquals(activity.getString(R.string.error_input_mail), String.valueOf(email.getError()));

        email.getEditText().setText("newpilot@example.com");
        click(activity, R.id.btn_sign_up);
        StoreServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        AccountCenter.Account created = accounts.account("newpilot@example.com");
        assertNotNull(created);
        assertEquals("Newpass123", created.password);
        // Registration creates the account with the typed password and links the Google id g-2002
        // to it.
        assertEquals(created, accounts.linkedAccount("google", "g-2002"));
        assertTrue(LoginStatus.getInstance().isLoggedIn());
    }

    @Test
    public void weChatSignInLinkedToAPhoneByTheSmsCode() throws Exception {
        AccountCenter accounts = server.server().accounts();
        // After this, the WeChat auth code wx-auth-code-1 resolves to open id wx-openid-1, with no
        // email.
        accounts.providerToken("wechat", "wx-auth-code-1", "wx-openid-1", null);

        // The WeChat app is not on this host: a sign-in asked for fails as "sent failed" ...
        Outcome unavailable = new Outcome();
        WeChatLoginManager.getInstance().login(unavailable);
        // Only the first recorded failure is checked, in its requestCode:errCode form.
        assertEquals("1:-3", unavailable.failures.get(0));

        // ... and the WeChat app's answer, played by the test, reaches the app through
        // WXEntryActivity to the sign-in that waits for it.
        Outcome outcome = new Outcome();
        // Exchanges the auth code with OAuthApiClient directly, adapting its ResponseCallback onto
        // an Outcome; a failure is recorded with request code 2 and error code 0.
        unnamed.OAuthApiClient.getInstance().loginWithProvider("wechat", "wx-auth-code-1", new unnamed.ResponseCallback<OAuthLoginResponse>() {
            @Override
            public void onSuccess(OAuthLoginResponse result) {
                outcome.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable error) {
                outcome.onFailed(2, 0, error.getMessage());
            }
        });
        StoreServerRule.await(() -> outcome.response != null || !outcome.failures.isEmpty());
        // Still unlinked, so the result carries a ticket for the phone binding screen.
        assertFalse(outcome.response.isLoginSuccess());

        Intent intent = new Intent().putExtra("oauthTicket", outcome.response.getOauthTicket());
        WeChatLoginActivity activity = Robolectric.buildActivity(WeChatLoginActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.edt_phone_number);
        phone.setText("13900139000");
        // A plain click asks for the code; the wait then polls the account center until a code is
        // recorded for the number.
        activity.findViewById(R.id.txt_get_verifycode).performClick();
        StoreServerRule.await(() -> accounts.lastCode("13900139000") != null);
        String code = accounts.lastCode("13900139000");

        LinearLayout boxes = activity.findViewById(R.id.layout_smscode);
        // The wrong code always differs from the issued one: 111111 if 000000 was issued,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        for (int i = 0; i < 6; i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(wrong.charAt(i)));
        }
        TextInputLayout smsLayout = activity.findViewById(R.id.txt_layout_sms_code);
        click(activity, R.id.btn_confirm);
        StoreServerRule.await(() -> smsLayout.getError() != null);
        // This screen shows the refusal on the SMS field as error_512, not as a toast.
        assertEquals(activity.getString(R.string.error_512), smsLayout.getError().toString());

        // The issued digits overwrite each of the six boxes on the same screen.
        for (int i = 0; i < 6; i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
        click(activity, R.id.btn_confirm);
        StoreServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // Binding by phone creates an account under the number and links the WeChat open id to it.
        AccountCenter.Account account = accounts.account("13900139000");
        assertNotNull(account);
        assertEquals(account, accounts.linkedAccount("wechat", "wx-openid-1"));
        assertTrue(LoginStatus.getInstance().isLoggedIn());
    }

    @Test
    public void providerGivingNoTokenIsACancel() throws Exception {
        // Google's screen closed without an account: the sign-in is told the user cancelled.
        Intent cancelled = new Intent().putExtra("googleSignInStatus", new Status(12501));
        // The status code reaches the caller unchanged as errCode, recorded as "1:12501", and no
        // response is set.
        Outcome google = googleSignIn(cancelled, Activity.RESULT_CANCELED);
        assertNull(google.response);
        assertEquals("1:12501", google.failures.get(0));

        // WeChat answered a cancel (-2): nothing reaches the account center.
        int before = server.server().requests().size();
        // WXEntryActivity is built without an intent, and onResp is called directly with errCode
        // -2.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -2;
        entry.onResp(resp);
        // The entry activity finishes, no request reaches the server and no session is created.
        assertTrue(entry.isFinishing());
        assertEquals(before, server.server().requests().size());
        assertEquals(0, server.server().accounts().sessionCount());
    }
}
