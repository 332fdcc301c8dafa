/*
 * Checks that the personalized-recommendation and user-plan switches of the privacy settings keep
 * their state across visits. Each test first resets, signs in and enables analytics. `open`
 * reaches the page from the user settings by clicking its row and builds it from the recorded
 * intent. Turning the user-plan switch off and on also turns analytics off and on.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.dji.store.biz.plus.me.setting.activity.PrivacySettingsActivity;
import com.dji.store.biz.plus.me.setting.activity.UserSetActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AnalyticsManager;

/** The privacy settings: the recommendation and user-plan switches are kept across visits. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Before
    public void signedIn() throws Exception {
        MeScreens.reset();
        server.server().accounts().addAccount("pilot@example.com", "Secret123");
        MeScreens.signIn(server, "pilot@example.com", "Secret123");
        // Analytics starts enabled, so the switches are expected to start checked.
        AnalyticsManager.enable();
    }

    private PrivacySettingsActivity open() {
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        MeScreens.click(settings, R.id.privacy_settings);
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacySettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacySettingsActivity.class, next).setup().get();
    }

    /**
     * Each row contains its own view with id toggle_btn, so the lookup is scoped to the row to
     * pick the right one.
     */
    private static ToggleButton toggle(PrivacySettingsActivity activity, int row) {
        View r = activity.findViewById(row);
        return r.findViewById(R.id.toggle_btn);
    }

    @Test
    public void theSwitchesAreKept() {
        PrivacySettingsActivity page = open();
        assertTrue(toggle(page, R.id.personalized_recommendation_toggle).isChecked());
        assertTrue(toggle(page, R.id.user_plan_toggle).isChecked());

        toggle(page, R.id.personalized_recommendation_toggle).performClick();
        toggle(page, R.id.user_plan_toggle).performClick();
        // After both switches are turned off, analytics is disabled.
        assertFalse(AnalyticsManager.isEnabled());

        // A fresh page instance reads the stored state, which shows the switches were kept rather
        // than only shown.
        PrivacySettingsActivity again = open();
        assertFalse(toggle(again, R.id.personalized_recommendation_toggle).isChecked());
        assertFalse(toggle(again, R.id.user_plan_toggle).isChecked());

        // Turning the user-plan switch back on is enough to enable analytics again.
        toggle(again, R.id.user_plan_toggle).performClick();
        assertTrue(toggle(again, R.id.user_plan_toggle).isChecked());
        assertTrue(AnalyticsManager.isEnabled());
    }
}
