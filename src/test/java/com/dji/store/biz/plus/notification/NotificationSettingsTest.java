/*
 * Opens the push settings screen through its ARouter route and finds switch rows by their tv_name
 * label. Signed in as tok-2, turning Order updates off must reach the server as switch 3 off,
 * while switch 1 stays on. Signed out, the sign-in prompt is visible, and tapping Coupons must
 * open UserLoginActivity while the server keeps switch 4 on. The @After hook clears the user so
 * the shared UserManager state does not leak between tests.
 */
package com.dji.store.biz.plus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.DjiUserModel;
import com.dji.store.biz.auth.activity.UserLoginActivity;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.notification.settings.NotificationSettingsActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.MessageCenter;
import unnamed.ApiClient;
import unnamed.UserManager;

/**
 * The push switches screen, opened by its route, against the push server stand-in's switches.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @After
    public void signOut() {
        UserManager.getInstance().setUser(null);
    }

    @Test
    public void switchingAPushTypeOffReachesTheServer() throws Exception {
        DjiUserModel user = new DjiUserModel();
        user.setToken("tok-2");
        UserManager.getInstance().setUser(user);
        // The owner key pairs the token with the device id, so the server keeps the switches for
        // this signed-in account on this device.
        String owner = MessageCenter.owner("tok-2", ApiClient.getInstance().getDeviceId());
        NotificationSettingsActivity settings = open();
        // Four labelled rows on screen show the switch list has loaded and been bound.
        StoreServerRule.await(() -> names(settings).size() == 4);
        // Switch 3 starts on at the server, so the Order updates toggle must read checked before
        // it is clicked.
        assertTrue(server.server().messages().switchOn(owner, 3));

        ToggleButton orders = toggle(settings, "Order updates");
        assertTrue(orders.isChecked());
        // performClick flips the ToggleButton and fires its listener, which sends the change.
        orders.performClick();

        // Waits until the server records switch 3 off, then checks that the toggle still reads off
        // and that switch 1 was left alone.
        StoreServerRule.await(() -> !server.server().messages().switchOn(owner, 3));
        assertFalse(orders.isChecked());
        assertTrue(server.server().messages().switchOn(owner, 1));
    }

    @Test
    public void signedOutTheAccountsSwitchesAskForSignIn() throws Exception {
        NotificationSettingsActivity settings = open();
        StoreServerRule.await(() -> names(settings).size() == 4);
        View loginRow = settings.findViewById(R.id.tv_login_info);
        assertEquals(View.VISIBLE, loginRow.getVisibility());

        // Clicking an account switch while signed out leads to the sign-in page.
        toggle(settings, "Coupons").performClick();

        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        String owner = MessageCenter.owner("", ApiClient.getInstance().getDeviceId());
        // The server still has switch 4 on, so no change was sent for the signed-out click.
        assertTrue(server.server().messages().switchOn(owner, 4));
    }

    private static NotificationSettingsActivity open() {
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/NotificationSettingsActivity").navigation(from);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
        // Idling 200 ms runs the screen's startup main-thread work before callers begin waiting.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return settings;
    }

    private static List<String> names(NotificationSettingsActivity settings) {
        List<String> names = new ArrayList<>();
        // recyclerView can still be null before the screen binds it; returning an empty list lets
        // await keep polling instead of throwing.
        if (settings.recyclerView == null) {
            return names;
        }
        for (int i = 0; i < settings.recyclerView.getChildCount(); i++) {
            TextView name = settings.recyclerView.getChildAt(i).findViewById(R.id.tv_name);
            // Children without a tv_name view are skipped, so the count only covers labelled
            // switch rows.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static ToggleButton toggle(NotificationSettingsActivity settings, String name) {
        for (int i = 0; i < settings.recyclerView.getChildCount(); i++) {
            View row = settings.recyclerView.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_name);
            // contentEquals compares directly against the CharSequence the TextView returns.
            if (text != null && name.contentEquals(text.getText())) {
                return row.findViewById(R.id.toggle_btn);
            }
        }
        // Only rows currently on screen are searched; if none has the label, the test fails with
        // that name.
        throw new AssertionError("no switch " + name);
    }
}
