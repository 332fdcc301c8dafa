/*
 * Covers the profile page reached from the Me tab and its nickname editor. Before each test the
 * account signs in, and its server-side record `me` gets the nickname "Pilot" and level 4. The
 * first test edits the nickname, sees the server record change, and hands the editor's result back
 * to the profile by hand. It then checks that both the profile and the home tab show the new name.
 * The second test shows that an empty nickname sends no request and keeps the page open.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dji.store.activity.HomeActivity;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.me.profile.UserCenterActivity;
import com.dji.store.biz.plus.me.profile.UserEditActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.server.MeApi;

/** The user's profile page and the editor it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * The server-side profile of the signed-in account, kept so tests can seed it and read back
     * what the app sent.
     */
    private MeApi.Me me;

    @Before
    public void signedIn() throws Exception {
        MeScreens.reset();
        server.server().accounts().addAccount("pilot@example.com", "Secret123");
        String userId = MeScreens.signIn(server, "pilot@example.com", "Secret123");
        me = server.server().me().me(userId);
        me.nickname = "Pilot";
        // Level 4 is shown on the profile as "LV.4".
        me.level = 4;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UserCenterActivity openProfileFromMeTab(HomeActivity home) {
        // Signed in, the login row opens the profile page rather than the login screen.
        MeScreens.click(home, R.id.layout_login);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
    }

    @Test
    public void editingTheNicknameShowsOnTheProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.dji.overSeaStore.R.id.txt_tab_my).performClick();
        ShadowLooper.idleMainLooper();
        UserCenterActivity profile = openProfileFromMeTab(home);
        // The profile's name and rank come from a background request, so both are polled together.
        StoreServerRule.await(() -> "Pilot".equals(text(profile, R.id.txt_user_name)) && "LV.4".equals(text(profile, R.id.txt_user_rank)));

        MeScreens.click(profile, R.id.txt_edit);
        Intent editIntent = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), editIntent.getComponent().getClassName());
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edt_user_nick)).setText("Skywalker");
        ((Header) edit.findViewById(R.id.header)).rightContainer.performClick();
        // The header's right container is the save action; the editor closes once the server has
        // accepted the name.
        StoreServerRule.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        // The new nickname reached the server's record.
        assertEquals("Skywalker", me.nickname);

        // Robolectric does not pass results between activities, so the editor's OK result is
        // handed to the profile here; the profile shows the new name right away.
        Shadows.shadowOf(profile).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("Skywalker", text(profile, R.id.txt_user_name));
        // Runs posted work so the home tab's name refreshes as well.
        ShadowLooper.idleMainLooper();
        assertEquals("Skywalker", text(home, R.id.txt_user_name));
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        // Built without an intent; the session comes from `signedIn`.
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.edt_user_nick)).setText("");
        // Counts the server's requests before saving, so the check below shows that no request was
        // sent.
        int before = server.server().requests().size();
        ((Header) edit.findViewById(R.id.header)).rightContainer.performClick();
        ShadowLooper.idleMainLooper();
        // An empty nickname keeps the editor open and leaves the server's name as it was.
        assertFalse(edit.isFinishing());
        assertEquals(before, server.server().requests().size());
        assertEquals("Pilot", me.nickname);
    }
}
