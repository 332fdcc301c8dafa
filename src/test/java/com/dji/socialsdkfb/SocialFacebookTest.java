/*
 * Tests the Facebook sign-in path under Robolectric against the rule's server. signIn builds the
 * app's Facebook activity, checks that it launched Facebook's screen, and feeds back a token or a
 * cancel. Each test then reads the Outcome listener's response and failure strings and the
 * server's request log. An app id property is set before every test and cleared after it.
 */
package com.dji.socialsdkfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dji.socialsdkfb.login.facebook.SocialFacebookActivity;
import com.dji.store.biz.auth.SocialBindTest.Outcome;
import com.dji.store.host.StoreServerRule;
import com.facebook.FacebookActivity;
import com.facebook.login.FacebookLoginAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.server.AccountCenter;
import unnamed.SocialLoginManager;

/**
 * Facebook sign-in through the app's SocialFacebookActivity, Facebook's SDK (served
 * facebook-login) and the account center's Retrofit interface. Facebook's own login screen can't
 * run here: the test answers the request the SDK started, with a token or a cancel.
 */
// Facebook's SDK is set up once per process: the test without an app id runs first (by name).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SocialFacebookTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void appId() {
        System.setProperty(SocialLoginManager.FACEBOOK_APP_ID, "1234567890");
    }

    @After
    public void noAppId() {
        // The property is cleared so it does not carry over into other tests that run in the same
        // process.
        System.clearProperty(SocialLoginManager.FACEBOOK_APP_ID);
    }

    /** Starts the app's Facebook login; answers Facebook's screen with what the test gives. */
    private SocialFacebookActivity signIn(Outcome outcome, boolean cancel, String token) {
        // The listener is set before the activity is built, because setup() runs creation and the
        // Facebook screen is already started when it returns.
        SocialLoginManager.getInstance().setListener(outcome);
        SocialFacebookActivity activity = Robolectric.buildActivity(SocialFacebookActivity.class).setup().get();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // A cancel goes back with RESULT_CANCELED and a token with RESULT_OK, under the Facebook
        // user id "fb-user-1" that the linked-account test seeds.
        Intent answer = cancel ? FacebookLoginAnswer.cancel(started.intent) : FacebookLoginAnswer.token(started.intent, token, "fb-user-1");
        Shadows.shadowOf(activity).receiveResult(started.intent, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        return activity;
    }

    @Test
    public void facebookSignInWithALinkedAccountSignsIn() throws Exception {
        // Seeds an account, maps the Facebook token to fb-user-1 and the account's email, and
        // links fb-user-1 to the account so the server can match the sign-in.
        AccountCenter accounts = server.server().accounts();
        AccountCenter.Account account = accounts.addAccount("pilot@example.com", "Secret123");
        accounts.providerToken("facebook", "fb-access-token-1", "fb-user-1", "pilot@example.com");
        account.linked.add("facebook:fb-user-1");

        Outcome outcome = new Outcome();
        SocialFacebookActivity activity = signIn(outcome, false, "fb-access-token-1");
        // Waits for either a response or a failure, so a failure ends the wait and is reported by
        // the asserts below instead of by a timeout.
        StoreServerRule.await(() -> outcome.response != null || !outcome.failures.isEmpty());
        assertTrue(activity.isFinishing());
        // The failures themselves are the assertion message, so a failed sign-in shows what went
        // wrong.
        assertTrue(outcome.failures.toString(), outcome.failures.isEmpty());
        assertTrue(outcome.response.isLoginSuccess());
        // The session token in the returned user info must belong to the seeded account's user id.
        assertEquals(account.userId, accounts.sessionUser(outcome.response.getUserInfo().getToken()));
        assertTrue(server.server().requests().contains("POST /apis/apprest/v1/oauth/facebook/login"));
    }

    @Test
    public void facebookCancelReachesNothing() throws Exception {
        // The request count taken before sign-in lets the test check that a cancel sends nothing
        // to the server.
        int before = server.server().requests().size();
        Outcome outcome = new Outcome();
        SocialFacebookActivity activity = signIn(outcome, true, null);
        StoreServerRule.await(() -> !outcome.failures.isEmpty());
        assertTrue(activity.isFinishing());
        assertNull(outcome.response);
        assertEquals("3:3", outcome.failures.get(0));
        assertEquals(before, server.server().requests().size());
        // No session exists afterwards either, so the cancel signed nobody in on the server.
        assertEquals(0, server.server().accounts().sessionCount());
    }

    @Test
    public void facebookAppIdMissingMakesSignInUnavailable() {
        // Clears the id that the @Before method set, so this test runs without a Facebook app id.
        System.clearProperty(SocialLoginManager.FACEBOOK_APP_ID);
        // assumeFalse skips this test, instead of failing it, when the SDK was already
        // initialized, because a missing id cannot be observed then.
        org.junit.Assume.assumeFalse(com.facebook.FacebookSdk.isInitialized());
        Outcome outcome = new Outcome();
        SocialLoginManager.getInstance().setListener(outcome);
        SocialFacebookActivity activity = Robolectric.buildActivity(SocialFacebookActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // The activity finishes during setup and reports the single failure "1:4" with no
        // response.
        assertEquals("1:4", outcome.failures.get(0));
        assertFalse(outcome.response != null);
    }
}
