/*
 * Opens the city picker through its route, with the store country set to the US, so the picker
 * lists states. Typing in the search box filters a result list. Picking a result closes the picker
 * and posts a CityOrStateSelectEvent on the default EventBus, which this test instance receives
 * through its subscriber. A search with no match shows the empty view.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.biz.plus.city.CitySelectActivity;
import com.dji.store.biz.plus.event.CityOrStateSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationHelper;

/** The city (or US state) picker: searching and picking tells the nearby page the new place. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

    /**
     * Filled by onPicked on each event the picker posts.
     */
    private final List<CityOrStateSelectEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPicked(CityOrStateSelectEvent event) {
        picked.add(event);
    }

    @After
    public void unregister() {
        // The default bus is process-wide, so the test instance is removed after each test so it
        // receives no later events.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void inTheUsStoreAStateIsSearchedAndPicked() {
        CountryModelV5 us = new CountryModelV5();
        us.setCountry_code("us");
        // The lowercase "us" code is the one the picker uses to list US states.
        LocationHelper.getInstance().setCurrentCountry(us);
        // Registered before the picker opens, so its event is received.
        EventBus.getDefault().register(this);

        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/CitySelectActivity").navigation(start);
        // The route starts the picker from a plain screen; the recorded intent is then used to
        // build it.
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class, next).setup().get();

        ((EditText) picker.findViewById(R.id.edt_search)).setText("Cal");
        ListView results = picker.findViewById(R.id.list_search_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        // "Cal" matches a single state.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);

        // Picking closes the picker and sends the event, which arrives before the assertion runs.
        assertTrue(picker.isFinishing());
        assertEquals("California", picked.get(0).getCityModel().getCity());

        ((EditText) picker.findViewById(R.id.edt_search)).setText("Atlantis");
        // "Atlantis" matches nothing, so the empty view appears.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.empty_view).getVisibility());
    }
}
