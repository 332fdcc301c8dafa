/*
 * AMap-based screen, routed as "/ladder/LocationSetActivity", that shows a target point and, in
 * "map_type_select" mode, lets the user pick a place. It reads fields inherited from
 * LocationSetBaseActivity (targetLatLng, currentLatLng, latitude, longitude, mapType,
 * locationHelper). onCreate shows the AMap view, hides the Google view, wires the map listeners
 * and places markers. Tapping the search text opens LocationSearchActivity with request code 1,
 * and the PoiItem it returns moves the camera and fills the result text. The map view's lifecycle
 * is driven from this activity's own lifecycle methods.
 */
package com.dji.store.basic.ladder.base.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.basic.ladder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.services.core.PoiItem;

import unnamed.Logger;
import unnamed.OnCameraChangeListener;
import unnamed.OnMapClickListener;
import unnamed.OnMapLoadedListener;

@Route(path = "/ladder/LocationSetActivity")
public class LocationSetActivity extends LocationSetBaseActivity {
    /**
     * The marker for the target point, present in both map modes.
     */
    public Marker selectedMarker;
    public Marker infoMarker;
    /**
     * The device-position marker. It exists only in select mode when currentLatLng was known at
     * startup, and onAzimuthChanged rotates it.
     */
    public Marker locationMarker;

    @Override
    public void initView() {
        super.initView();
        imvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Re-centres on the target point without changing the zoom.
                locationHelper.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng.getAmapLatLng()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (infoMarker != null) {
                    infoMarker.hideInfoWindow();
                }
                Intent intent = new Intent(LocationSetActivity.this, LocationSearchActivity.class);
                intent.putExtra("locationLatitude", latitude);
                intent.putExtra("locationLongitude", longitude);
                // The search is limited to the city of the current fix if there is one; otherwise
                // it uses the application's current city.
                if (location != null) {
                    intent.putExtra("locationCity", location.getCity());
                } else {
                    intent.putExtra("locationCity", mApplication.getCurrentCity());
                }
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(intent, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocationSearchActivity sets RESULT_OK only together with an Intent carrying
        // locationData, so data is present for that caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("locationData");
            if (poiItem != null) {
                pendingPoiName = poiItem.getTitle();
                txtSearchResult.setText(poiItem.getSnippet());
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                // Only the camera moves here; this method does not reposition any marker.
                locationHelper.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        Logger.log("LocationSetActivity onCreate");
        // The Google map view is hidden and the AMap view is shown. mapView.onCreate receives the
        // saved state before initMap calls getMap on it.
        if (mapViewGoogle != null) {
            mapViewGoogle.setVisibility(View.GONE);
        }
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onCreate(savedInstanceState);
        }
        // initMap has to come first, because initMarker adds markers through the locationHelper
        // that initMap assigns.
        initMap();
        initMarker();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onCreate",
                false);
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            // The map view is paused before it is destroyed, and both happen before the superclass
            // tears down.
            mapView.onPause();
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onResume", true);
        super.onResume();
        if (mapView != null) {
            try {
                // If the map view throws here, the exception is printed and the activity's resume
                // continues.
                mapView.onResume();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onResume",
                false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            try {
                mapView.onSaveInstanceState(outState);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            try {
                mapView.onLowMemory();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void initMap() {
        Logger.log("initMap");
        // locationHelper holds the map taken from mapView; every later marker, camera and listener
        // call goes through it.
        locationHelper = mapView.getMap();
        try {
            locationHelper.setMyLocationEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        locationHelper.getUiSettings().setScaleControlsEnabled(true);
        locationHelper.getUiSettings().setZoomControlsEnabled(false);
        OnMapLoadedListener onMapLoadedListener = new OnMapLoadedListener(this);
        try {
            locationHelper.setOnMapLoadedListener(onMapLoadedListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Map clicks are handled only in select mode; show mode registers no click listener.
        if ("map_type_select".equals(mapType)) {
            locationHelper.setOnMapClickListener(new OnMapClickListener(this));
        }
        OnCameraChangeListener onCameraChangeListener = new OnCameraChangeListener(this);
        try {
            locationHelper.setOnCameraChangeListener(onCameraChangeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initMarker() {
        Logger.log("initMarker");
        final MarkerOptions options = new MarkerOptions();
        if ("map_type_select".equals(mapType)) {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
            // The centred anchor places the icon's middle on the position, so setRotateAngle in
            // onAzimuthChanged turns it around that point.
            options.anchor(0.5f, 0.5f).setFlat(true);
            // With intent coordinates and no fix yet, the device's position is unknown: no "me"
            // marker then (its position would be null).
            if (currentLatLng != null) {
                options.position(currentLatLng.getAmapLatLng());
                locationMarker = locationHelper.addMarker(options);
            }
            // The same options object is reused, so the target marker replaces the icon and
            // position but keeps the centred anchor and flat setting.
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_big));
            options.position(targetLatLng.getAmapLatLng());
            selectedMarker = locationHelper.addMarker(options);
            // Camera at the target with zoom 16, tilt 0 and bearing 0.
            locationHelper.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng.getAmapLatLng(), 16, 0, 0)));
            searchAddress(latitude, longitude);
        } else if ("map_type_show".equals(mapType)) {
            // Show mode adds only the target marker, so locationMarker stays null and
            // onAzimuthChanged has nothing to rotate.
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_marker_blue));
            options.position(targetLatLng.getAmapLatLng());
            selectedMarker = locationHelper.addMarker(options);
            locationHelper.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng.getAmapLatLng(), 16, 0, 0)));
        }
    }

    @Override
    public void onAzimuthChanged(float azimuth) {
        if (locationMarker != null) {
            // The marker is rotated by the negated azimuth; for example, 90 gives -90.
            locationMarker.setRotateAngle(-azimuth);
        }
    }

    @Override
    public void onLocationReady() {
        // Markers are updated only in select mode, and each one only if both the marker and its
        // coordinates exist.
        if ("map_type_select".equals(mapType)) {
            if (locationMarker != null) {
                if (currentLatLng != null) {
                    locationMarker.setPosition(currentLatLng.getAmapLatLng());
                }
            }
            if (selectedMarker != null) {
                if (targetLatLng != null) {
                    selectedMarker.setPosition(targetLatLng.getAmapLatLng());
                }
            }
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onRestart",
                true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onRestart",
                false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetActivity",
                "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
