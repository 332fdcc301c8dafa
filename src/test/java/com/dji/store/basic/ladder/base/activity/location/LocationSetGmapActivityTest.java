/*
 * Routes to LocationSetGmapActivity with a US nation code and Berlin coordinates, then acts out
 * the map coming to rest by calling GmapCameraChangeListener.onCameraChange directly. Each stop
 * sends a reverse-geocode request to the server, and the test waits for the place name in
 * txtSearchResult before pressing OK. A place outside the store's country brings a toast and the
 * screen stays open. An accepted place is returned as a Serializable LocationModel and the screen
 * finishes.
 */
package com.dji.store.basic.ladder.base.activity.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.host.StoreServerRule;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.GmapCameraChangeListener;

@RunWith(RobolectricTestRunner.class)
public class LocationSetGmapActivityTest {

    @Rule
    public final StoreServerRule server = new StoreServerRule();

    @Test
    public void pickedPlaceIsReverseGeocodedByTheServerAndReturnedToTheCaller() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(com.dji.store.activity.UnityActivity.class).setup().get();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ladder/LocationSetGmapActivity")
                .withString("nationCode", "us")
                .withString("mapType", "map_type_select")
                .withString("locationLatitude", "52.5163")
                .withString("locationLongitude", "13.3777")
                .navigation(from);
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        LocationSetGmapActivity activity = Robolectric.buildActivity(LocationSetGmapActivity.class, intent).setup().get();
        // With mapType map_type_select the OK button starts visible, and the test relies on
        // clicking it.
        assertEquals(android.view.View.VISIBLE, activity.btnOk.getVisibility());

        // The map comes to rest over Berlin: the server names the place, but it is not in the
        // store's country, so it is refused.
        GmapCameraChangeListener camera = new GmapCameraChangeListener(activity);
        camera.onCameraChange(new CameraPosition(new LatLng(52.5164, 13.3778), 16, 0, 0));
        // The reverse geocode answers asynchronously, so the test waits for the name; pressing OK
        // earlier would act on the previous result.
        StoreServerRule.await(() -> activity.txtSearchResult.getText().toString().startsWith("Brandenburger Tor"));
        activity.btnOk.performClick();
        // The refusal is seen only as the latest toast, with the screen left open.
        assertEquals(activity.getString(R.string.address_select_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Then over Times Square: accepted and handed back to the caller.
        camera.onCameraChange(new CameraPosition(new LatLng(40.7581, -73.9856), 16, 0, 0));
        StoreServerRule.await(() -> activity.txtSearchResult.getText().toString().startsWith("Times Square"));
        activity.btnOk.performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LocationModel place = (LocationModel) shadow.getResultIntent().getSerializableExtra("locationData");
        assertNotNull(place);
        assertEquals("Times Square", place.getPoiName());
        assertEquals("US", place.getCountryCode());
        assertEquals("New York", place.getCity());
        assertEquals("NY", place.getStateCode());
        // The point the user chose, not the place's own.
        assertEquals(40.7581, place.getLat(), 1e-9);
        assertEquals(-73.9856, place.getLng(), 1e-9);
        assertTrue(activity.isFinishing());
        // The logged request's lat equals the camera target, so the lookup is made for the point
        // where the map stopped.
        assertTrue(server.server().requests().stream().anyMatch(r -> r.startsWith("GET /api/geo/reverse?lat=40.7581")));
    }
}
