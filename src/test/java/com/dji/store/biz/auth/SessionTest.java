/*
 * Covers a signed-in session. Before each test an account is created and signed in through
 * AuthScreens, leaving one session on the server's AccountCenter. Changing the password and
 * logging out through the routed service both end the server session and the local sign-in, while
 * clearUserData ends only the local one. appState builds the React Native app-state module on each
 * call, so what it reads reflects the user holder at that moment.
 */
package com.dji.store.biz.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.UserOnlineManagerService;
import com.dji.store.basic.ladder.manager.ARouterServiceManager;
import com.dji.store.biz.auth.activity.PassModifyActivity;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.host.StoreServerRule;
import com.dji.store.modules.AppStateModule;
import com.dji.store.modules.StorePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.server.AccountCenter;
import unnamed.AppConfig;
import unnamed.LoginStatus;

/**
 * The session after sign-in: changing the password (which signs the user out, on the server and
 * here, and opens sign-in), logging out through the UserOnlineManagerService provider (the
 * signed-in token shows on UserManager's readers, such as the RN app state, until then), and
 * clearing the user's data on the device only.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Set in signedIn; the tests read passwords and the session count from it.
     */
    private AccountCenter accounts;

    /**
     * Signs in through AuthScreens.signIn, so both the app and the server hold a session; the two
     * assertions stop any test from running on a failed sign-in.
     */
    @Before
    public void signedIn() throws Exception {
        AuthScreens.signOut();
        accounts = server.server().accounts();
        accounts.addAccount("pilot@example.com", "Secret123");
        AuthScreens.signIn(server, "pilot@example.com", "Secret123");
        assertTrue(LoginStatus.getInstance().isLoggedIn());
        assertEquals(1, accounts.sessionCount());
    }

    @Test
    public void changePasswordSignsOutAndOpensSignIn() throws Exception {
        // Opened with no user name, because the screen acts on the account already signed in.
        PassModifyActivity activity = AuthScreens.open(PassModifyActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_old_pass, "Secret123");
        AuthScreens.type(activity, R.id.txt_input_layout_new_pass, "Changed2024");
        AuthScreens.click(server, activity, R.id.btn_modify);
        StoreServerRule.await(activity::isFinishing);

        assertEquals("Changed2024", accounts.account("pilot@example.com").password);
        // A session count of 0 shows the change also ended the server session; the next started
        // activity must be the sign-in screen.
        assertEquals(0, accounts.sessionCount());
        assertFalse(LoginStatus.getInstance().isLoggedIn());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCurrentPasswordIsShown() throws Exception {
        PassModifyActivity activity = AuthScreens.open(PassModifyActivity.class, null);
        AuthScreens.type(activity, R.id.txt_input_layout_old_pass, "NotMine99");
        AuthScreens.type(activity, R.id.txt_input_layout_new_pass, "Changed2024");
        AuthScreens.click(server, activity, R.id.btn_modify);
        // The refusal arrives as a toast carrying the server's message; the password, the sign-in
        // and the screen all stay as they were.
        StoreServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong current password", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("Secret123", accounts.account("pilot@example.com").password);
        assertTrue(LoginStatus.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    /** The app state the RN pages read: its token comes from UserManager, the older user holder. */
    private static ReadableMap appState() {
        // A new context and package are created on every call, and each call returns the app state
        // of the first AppStateModule found.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new StorePackage().createNativeModules(context)) {
            if (module instanceof AppStateModule) {
                return ((AppStateModule) module).getAppState();
            }
        }
        // Thrown when StorePackage creates no AppStateModule.
        throw new AssertionError("no AppStateModule");
    }

    @Test
    public void providerLogsOutOnTheServerAndHere() throws Exception {
        // Before logout, the app state's token equals the one stored in AppConfig.
        assertEquals(AppConfig.getInstance().getLoginToken(), appState().getString("token"));
        ARouterServiceManager.instance = null;
        // ARouter must resolve a UserOnlineManagerService implementation; null means no provider
        // is registered.
        UserOnlineManagerService service = ARouter.getInstance().navigation(UserOnlineManagerService.class);
        assertNotNull(service);
        int before = server.server().requests().size();
        ARouterServiceManager.getInstance().logout();
        // The local sign-in, the stored token and the app-state token are checked right after
        // logout returns, while the end of the server session is awaited because its request may
        // still be in flight.
        assertFalse(LoginStatus.getInstance().isLoggedIn());
        assertEquals("", AppConfig.getInstance().getLoginToken());
        assertFalse(appState().hasKey("token"));
        StoreServerRule.await(() -> accounts.sessionCount() == 0);
        assertTrue(server.server().requests().size() > before);
    }

    @Test
    public void clearUserDataForgetsTheUserHereOnly() {
        // Only local data is cleared: the session count stays at 1.
        UserOnlineManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
        assertFalse(LoginStatus.getInstance().isLoggedIn());
        assertEquals("", AppConfig.getInstance().getLoginToken());
        assertEquals(1, accounts.sessionCount());
    }
}
