/*
 * Tests how HomeActivity is reached and how its tab bar responds. Launcher.launch follows the
 * launcher intent, and ARouter's "/app/HomeActivity" path starts the activity from another one.
 * setTabSelection and tab clicks change the selected tab, while a new intent or a HomeFinishEvent
 * acts on a running instance.
 */
package com.dji.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.overSeaStore.R;
import com.dji.store.basic.ladder.event.HomeFinishEvent;
import com.dji.store.host.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherIntentEndsOnHomeWithTabBar() {
        Activity activity = Launcher.launch();
        assertTrue(activity instanceof HomeActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_tabs).getVisibility());
        // The store tab is the one selected after launch.
        assertTrue(activity.findViewById(R.id.txt_tab_store).isSelected());
    }

    @Test
    public void routeStartsHomeActivity() {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        // The start activity is passed as the navigation context, so the started intent can be
        // read from start's shadow.
        ARouter.getInstance().build("/app/HomeActivity").navigation(start);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void setTabSelectionSwitchesTheSelectedTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setTabSelection(HomeActivity.TAB_MY);
        assertTrue(home.findViewById(R.id.txt_tab_my).isSelected());
        assertFalse(home.findViewById(R.id.txt_tab_store).isSelected());
        home.findViewById(R.id.txt_tab_category).performClick();
        assertEquals(HomeActivity.TAB_CATEGORY, home.getCurrentTab());
        // An index that no tab has, such as 9, leaves the current tab unchanged.
        home.setTabSelection(9);
        assertEquals(HomeActivity.TAB_CATEGORY, home.getCurrentTab());
    }

    @Test
    public void newIntentWithTabAndFinishEvent() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // controller.newIntent delivers the intent to the running instance, which switches to the
        // tab given in EXTRA_TAB.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.EXTRA_TAB, HomeActivity.TAB_SERVICE));
        assertEquals(HomeActivity.TAB_SERVICE, home.getCurrentTab());
        EventBus.getDefault().post(new HomeFinishEvent());
        // Idling the main looper lets any main-thread delivery of the event run before the
        // finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
