/*
 * Builds LocationSearchActivity straight from an Intent with coordinates and a city, then fills
 * its poiItems field and calls updateList directly, so the list and its load-state footer are
 * checked without any search. It then taps a row and reads the Intent returned to the caller.
 */
package com.dji.store.basic.ladder.base.activity.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dji.store.basic.ladder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    private static PoiItem poi(String id, String title, String address) {
        // Every place shares one point; only the id, title and address differ.
        return new PoiItem(id, new LatLonPoint(22.54, 113.95), title, address);
    }

    @Test
    public void searchResultsListWithFooterAndTapReturnsThePlace() {
        Intent intent = new Intent()
                .putExtra("locationLatitude", 22.54)
                .putExtra("locationLongitude", 113.95)
                .putExtra("locationCity", "Shenzhen");
        ActivityController<LocationSearchActivity> controller =
                Robolectric.buildActivity(LocationSearchActivity.class, intent).setup();
        LocationSearchActivity activity = controller.get();
        // The city comes from the locationCity extra.
        assertEquals("Shenzhen", activity.city);

        ArrayList<PoiItem> page = new ArrayList<>();
        page.add(poi("1", "Sky Tower", "Keyuan Road 1"));
        page.add(poi("2", "Bay Park", "Binhai Avenue 8"));
        activity.poiItems = page;
        activity.updateList();
        // A short page: the footer says there is no more to load.
        activity.loadState = 3;
        activity.adapter.setLoadState(activity.loadState);
        assertEquals(false, activity.adapter.isLoading());

        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two places plus one footer row give 3 items.
        assertEquals(3, list.getAdapter().getItemCount());

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bay Park", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Binhai Avenue 8", ((TextView) second.findViewById(R.id.txt_address)).getText().toString());
        // The footer sits after the places, at position poiItems.size(), here 2.
        View footer = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(activity.getString(R.string.no_more),
                ((TextView) footer.findViewById(R.id.txt_more_info)).getText().toString());

        // Loading the next page arms the loading state, which stops fling paging.
        activity.adapter.setLoadState(2);
        assertEquals(true, activity.adapter.isLoading());

        second.findViewById(R.id.layout_address).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The pick is returned as a Parcelable PoiItem under "locationData".
        PoiItem picked = shadow.getResultIntent().getParcelableExtra("locationData");
        assertNotNull(picked);
        assertEquals("Bay Park", picked.getTitle());
        // The screen finishes once the result is set.
        assertEquals(true, activity.isFinishing());
    }
}
