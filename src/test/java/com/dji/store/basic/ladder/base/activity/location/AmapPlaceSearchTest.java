/*
 * Drives the whole place-picker flow with ShadowPoiSearch standing in for AMap's POI search. Each
 * search the app starts is put in the static ShadowPoiSearch.asked list, where the test can answer
 * it or fail it. The test routes to LocationSetActivity, opens LocationSearchActivity for a
 * result, and types in it before and after the application's privacy consent. It then answers a
 * search with two places, taps the first row, and feeds the search screen's result back into the
 * picker.
 */
package com.dji.store.basic.ladder.base.activity.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.dji.store.host.ShadowPoiSearch;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPoiSearch.class)
public class AmapPlaceSearchTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void afterConsentThePickersSearchAsksAmapShowsTheAnswerAndHandsThePickBack() {
        // asked is static and outlives a single test, so it is emptied before counting searches.
        ShadowPoiSearch.asked.clear();
        Activity from = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/ladder/LocationSetActivity")
                .withString("nationCode", "cn")
                .withString("mapType", "map_type_select")
                .withString("locationLatitude", "22.54")
                .withString("locationLongitude", "113.95")
                .navigation(from);
        LocationSetActivity picker = Robolectric.buildActivity(LocationSetActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        picker.txtSearch.performClick();
        // The search screen is started for a result, and the recorded request is needed later to
        // deliver that result back.
        ShadowActivity.IntentForResult toSearch = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, toSearch.intent)
                .setup().get();

        // Before the user agreed, AMap refuses to search: nothing is asked.
        search.edtSearch.setText("Bay Park");
        assertTrue(ShadowPoiSearch.asked.isEmpty());

        ((BaseApplication) search.getApplication()).onPrivacyAgreed();
        assertTrue(AppConfig.getInstance().isInitEnabled());
        // A search that fails on the network says so.
        search.edtSearch.setText("Bay");
        // remove(0) takes the failed search out of the list, so the size check below counts only
        // the later search.
        ShadowPoiSearch.asked.remove(0).failOnTheNetwork();
        assertEquals(View.VISIBLE, search.networkErrorLayout.getVisibility());
        search.edtSearch.setText("Bay Park");
        assertEquals(1, ShadowPoiSearch.asked.size());
        ShadowPoiSearch asked = ShadowPoiSearch.asked.get(0);
        assertEquals("Bay Park", asked.query().getQueryString());
        // A fresh query asks for page 1.
        assertEquals(1, asked.query().getPageNum());

        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(new PoiItem("B01", new LatLonPoint(22.52, 113.94), "Shenzhen Bay Park", "Binhai Avenue 8"));
        places.add(new PoiItem("B02", new LatLonPoint(22.55, 113.96), "Bay Park Tower", "Keyuan Road 1"));
        asked.answer(places);

        RecyclerView list = search.recyclerView;
        // Measuring and laying out the list makes RecyclerView create its view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Shenzhen Bay Park", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        first.findViewById(R.id.layout_address).performClick();

        ShadowActivity shadow = Shadows.shadowOf(search);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // receiveResult hands the search screen's result to the picker as though that screen had
        // finished, and the picker then shows the place's address rather than its title.
        Shadows.shadowOf(picker).receiveResult(toSearch.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("Binhai Avenue 8", picker.txtSearchResult.getText().toString());
    }
}
