/*
 * Tests ExperimentBlankFragment against the rule's server. show hosts the fragment in a bare
 * FragmentActivity with the experiment name as its argument. The test subscribes to the default
 * EventBus to catch the update event sent after a successful load, and it toggles a server outage
 * to force the error view and then the retry.
 */
package com.dji.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dji.overSeaStore.R;
import com.dji.store.basic.ladder.event.ExperimentsUpdateEvent;
import com.dji.store.host.StoreServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExperimentStore;

/**
 * ExperimentBlankFragment fetches its experiment from the server stand-in: an error shows the
 * retry view, and a retry that succeeds stores the experiment and tells the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperimentBlankFragmentTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Collects the update events delivered while this instance is registered, and only the retry
     * test registers it.
     */
    private final List<ExperimentsUpdateEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ExperimentsUpdateEvent event) {
        events.add(event);
    }

    /**
     * Unregisters after each test, since the default EventBus outlives the test and would keep
     * delivering to this instance.
     */
    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private ExperimentBlankFragment show(String name) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExperimentBlankFragment fragment = new ExperimentBlankFragment();
        Bundle args = new Bundle();
        args.putString("experimentName", name);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, and idling the main looper runs the
        // queued main-thread tasks, so the fragment's view exists on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void serverErrorShowsRetryAndRetryLoadsTheExperiment() throws Exception {
        EventBus.getDefault().register(this);
        // Seeds the experiment with two groups and their numbers, then makes the server answer
        // with 503.
        server.state().putExperiment("checkout_button", true, "test_group", "30", "control_group", "70");
        server.server().setOutage(503);

        final ExperimentBlankFragment fragment = show("checkout_button");
        final View errorView = fragment.getView().findViewById(R.id.layout_network_error);
        StoreServerRule.await(() -> errorView.getVisibility() == View.VISIBLE);
        // While the error shows, the gray circle view is gone and nothing is stored under the
        // name.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iv_gray_circle).getVisibility());
        assertNull(ExperimentStore.INSTANCE.getExperiment("checkout_button"));

        // setOutage(0) lifts the outage before the click, so the retry can reach the server.
        server.server().setOutage(0);
        errorView.performClick();
        // The click hides the error view at once, before the fetch answers.
        assertEquals(View.GONE, errorView.getVisibility());
        StoreServerRule.await(() -> !events.isEmpty());
        // getGroupLabel(30) must give "test_group", the group seeded with "30".
        assertEquals("test_group", ExperimentStore.INSTANCE.getExperiment("checkout_button").getGroupLabel(30));
        assertEquals(View.GONE, errorView.getVisibility());
        assertTrue(server.server().requests().contains("GET /api/experiments/checkout_button"));
    }

    @Test
    public void experimentTheServerLacksShowsRetry() throws Exception {
        // Without an outage, an unknown name still ends in the retry view, and the test passes
        // once that view becomes visible.
        ExperimentBlankFragment fragment = show("no_such_experiment");
        final View errorView = fragment.getView().findViewById(R.id.layout_network_error);
        StoreServerRule.await(() -> errorView.getVisibility() == View.VISIBLE);
    }
}
