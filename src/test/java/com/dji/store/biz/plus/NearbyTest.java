/*
 * Checks the nearby-stores page reached by its route. The test server is seeded with stores filed
 * under keys such as "us/CA". The page's list must show the stores of the current region, and
 * choosing a search result in the city picker must switch the region and reload the list.
 * `firstName` creates and binds row 0 through the adapter directly instead of reading laid-out
 * children.
 */
package com.dji.store.biz.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.biz.plus.city.CitySelectActivity;
import com.dji.store.biz.plus.nearby.NearbyActivity;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LocationHelper;

/** The nearby stores page: the list shows the city's stores, and the city picker changes the city. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    private void store(String city, int id, String name) {
        // Every store gets the same coordinates. The street and user_id come from the id, so id 3
        // gives "3 Main St" and user_id 103.
        JsonObject store = new JsonObject();
        store.addProperty("id", id);
        store.addProperty("name", name);
        store.addProperty("lat", "37.77");
        store.addProperty("lon", "-122.41");
        store.addProperty("street", id + " Main St");
        store.addProperty("user_id", 100 + id);
        server.server().stores().addStore(city, store);
    }

    private static String firstName(RecyclerView list) {
        // Assumes view type 0 for the first row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.txt_name)).getText().toString();
    }

    private static NearbyActivity openNearby() {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/plus/NearbyActivity").navigation(start);
        return Robolectric.buildActivity(NearbyActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theListShowsTheCitysStoresAndThePickerChangesTheCity() throws Exception {
        CountryModelV5 us = new CountryModelV5();
        us.setCountry_code("us");
        // Sets the current country to "us" before the page opens, so the page starts in that
        // country.
        LocationHelper.getInstance().setCurrentCountry(us);
        store("us/CA", 1, "Golden Gate Drones");
        store("us/CA", 2, "Bay Area Drones");
        store("us/NY", 3, "Empire Drones");

        NearbyActivity nearby = openNearby();
        RecyclerView list = nearby.findViewById(R.id.recycler_list);
        // Only the two "us/CA" stores are expected; the "us/NY" store belongs to another region.
        StoreServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("California", ((TextView) nearby.findViewById(R.id.txt_city_switch)).getText().toString());
        assertEquals("Golden Gate Drones", firstName(list));

        nearby.findViewById(R.id.txt_city_switch).performClick();
        Intent next = Shadows.shadowOf(nearby).getNextStartedActivity();
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class, next).setup().get();
        ((EditText) picker.findViewById(R.id.edt_search)).setText("New");
        ListView results = picker.findViewById(R.id.list_search_result);
        // The click is delivered with position 0 and id 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // Runs the posted work so the picker's choice reaches the nearby page and the picker
        // closes.
        ShadowLooper.idleMainLooper();

        assertTrue(picker.isFinishing());
        assertEquals("New York", ((TextView) nearby.findViewById(R.id.txt_city_switch)).getText().toString());
        // After the region switch the list reloads with the single "us/NY" store.
        StoreServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Empire Drones", firstName(list));
    }

    @Test
    public void aChineseCitysStoresAreListed() throws Exception {
        // The locale qualifier is set before the page opens, so the page's resources and requests
        // use simplified Chinese for China.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        store("cn/上海市", 1, "外滩无人机");

        NearbyActivity nearby = openNearby();
        RecyclerView list = nearby.findViewById(R.id.recycler_list);
        StoreServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The store name is compared as stored, showing that the non-Latin text passes through
        // unchanged.
        assertEquals("外滩无人机", firstName(list));
    }
}
