/*
 * Runs a location-picking screen on a Google MapView, hiding the base class's map view and
 * forwarding each Activity lifecycle call to the Google one. When the map is ready, it places
 * markers according to mapType. In "map_type_select" mode it adds a device marker and a target
 * marker, then starts a reverse-geocode request. In "map_type_show" mode it adds a single marker.
 * processResponse turns the JSON reply into the activity's location and address text, and hands
 * China and Hong Kong results to the base class lookup as well. A place chosen in the PlacePicker
 * moves the camera and leaves a POI name for the next successful response to use.
 */
package com.dji.store.basic.ladder.base.activity.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.model.ReGeoCodeModel;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import com.android.volley.VolleyError;

import unnamed.ApiClient;
import unnamed.GmapCameraChangeListener;
import unnamed.GmapMapClickListener;
import unnamed.GmapMarkerClickListener;
import unnamed.JsonRequester;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NaviLauncher;

@Route(path = "/ladder/LocationSetGmapActivity")
public class LocationSetGmapActivity extends LocationSetBaseActivity {

    /**
     * Marker for the device position. It exists only in select mode when currentLatLng was known
     * at init, and updateAzimuth rotates it.
     */
    public Marker locationMarker;
    /**
     * Marker for the chosen or shown target, moved by updateMarker in select mode.
     */
    public Marker targetMarker;
    /**
     * Only read in this class: when it is non-null, its info window is closed before the place
     * picker opens.
     */
    public Marker infoMarker;

    // ========== Lifecycle ==========
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired onTrace calls with true and false mark the start and end of a lifecycle method
        // for the APM agent.
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onCreate",
                true);
        super.onCreate(savedInstanceState);
        // Initialising Maps first lets the factory classes used later, such as
        // BitmapDescriptorFactory and CameraUpdateFactory, work before the map is ready.
        MapsInitializer.initialize(this);

        // Only one map is visible: the base class's map view is hidden and the Google one is
        // shown.
        if (mapView != null) {
            mapView.setVisibility(View.GONE);
        }
        if (mapViewGoogle != null) {
            mapViewGoogle.setVisibility(View.VISIBLE);
            // A MapView needs the host's lifecycle forwarded, starting with onCreate and its saved
            // state, which onSaveInstanceState fills.
            mapViewGoogle.onCreate(savedInstanceState);
            // The callback arrives later, so googleMap stays null until then, and click handlers
            // check it before use.
            mapViewGoogle.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    Logger.debug("onMapReady");
                    googleMap = map;
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // Map settings and listeners are attached only when fine or coarse location
                    // permission is granted. Without either, markers are still placed but taps and
                    // camera moves get no listeners.
                    if (ContextCompat.checkSelfPermission(LocationSetGmapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(LocationSetGmapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // The built-in my-location layer stays off, because locationMarker shows
                        // the device instead.
                        googleMap.setMyLocationEnabled(false);
                        googleMap.setTrafficEnabled(true);
                        googleMap.setIndoorEnabled(true);
                        googleMap.setBuildingsEnabled(true);
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setRotateGesturesEnabled(false);

                        googleMap.setOnMarkerClickListener(new GmapMarkerClickListener(LocationSetGmapActivity.this));
                        googleMap.setOnMapClickListener(new GmapMapClickListener(LocationSetGmapActivity.this));
                        // Camera-change tracking is attached only in select mode; the show mode
                        // keeps a fixed marker.
                        if ("map_type_select".equals(mapType)) {
                            googleMap.setOnCameraChangeListener(new GmapCameraChangeListener(LocationSetGmapActivity.this));
                        }
                    }
                    // Runs whether or not permission was granted, and only after googleMap is
                    // assigned, since initMarker dereferences it.
                    initMarker();
                }
            });
        }
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onCreate",
                false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity",
                "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onRestart",
                true);
        super.onRestart();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onRestart",
                false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onStart",
                true);
        super.onStart();
        if (mapViewGoogle != null) mapViewGoogle.onStart();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onStart",
                false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onResume",
                true);
        super.onResume();
        if (mapViewGoogle != null) mapViewGoogle.onResume();
        ActivityAgent.onTrace("com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity", "onResume",
                false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapViewGoogle != null) mapViewGoogle.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapViewGoogle != null) mapViewGoogle.onStop();
    }

    @Override
    public void onDestroy() {
        // The map view is paused and destroyed before the Activity's own teardown runs.
        if (mapViewGoogle != null) {
            mapViewGoogle.onPause();
            mapViewGoogle.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapViewGoogle != null) mapViewGoogle.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate later passes to
        // mapViewGoogle.onCreate.
        mapViewGoogle.onSaveInstanceState(outState);
    }

    // ========== Init ==========
    @Override
    public void initView() {
        super.initView();
        // The locate button recentres on targetLatLng at zoom 16, tilt 0 and bearing 0; it does
        // nothing until the map is ready.
        imvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (googleMap != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng.getGmapLatLng(), 16, 0, 0)));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (infoMarker != null) {
                    infoMarker.hideInfoWindow();
                }
                try {
                    PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
                    Intent intent = intentBuilder.build(LocationSetGmapActivity.this);
                    // Request code 1 is the one onActivityResult checks for a picked place.
                    startActivityForResult(intent, 1);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Adds markers and positions the camera once, from the map-ready callback.
     */
    private void initMarker() {
        Logger.debug("initMarker");
        MarkerOptions markerOptions = new MarkerOptions();
        // The local shadows the field of the same name and holds its Google Maps form.
        final LatLng targetLatLng = this.targetLatLng.getGmapLatLng();
        if ("map_type_select".equals(mapType)) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
            // The centre anchor makes the flat icon rotate about its middle when updateAzimuth
            // turns it with the map.
            markerOptions.anchor(0.5f, 0.5f).flat(true);
            // With intent coordinates and no fix yet, the device's position is unknown: no "me"
            // marker then (its position would be null).
            if (currentLatLng != null) {
                markerOptions.position(currentLatLng.getGmapLatLng());
                locationMarker = googleMap.addMarker(markerOptions);
            }
            // The same options object is reused, so the target marker also keeps the centre anchor
            // and flat setting; only icon and position change.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_big));
            markerOptions.position(targetLatLng);
            targetMarker = googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 16, 0, 0)));
            // Uses the latitude and longitude fields, not targetLatLng, for the first
            // reverse-geocode lookup.
            searchAddress(latitude, longitude);
        } else if ("map_type_show".equals(mapType)) {
            // Show mode adds no device marker and makes no lookup, so updateMarker and
            // updateAzimuth leave it unchanged.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_marker_blue));
            markerOptions.position(targetLatLng);
            targetMarker = googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 16, 0, 0)));
        }
    }

    // ========== Update ==========
    @Override
    public void updateMarker() {
        // Markers follow position changes only in select mode, and each is moved only if it was
        // created and its coordinate is known.
        if ("map_type_select".equals(mapType)) {
            if (locationMarker != null && currentLatLng != null) {
                locationMarker.setPosition(currentLatLng.getGmapLatLng());
            }
            if (targetMarker != null && targetLatLng != null) {
                targetMarker.setPosition(targetLatLng.getGmapLatLng());
            }
        }
    }

    @Override
    public void updateAzimuth(float azimuth) {
        if (locationMarker != null) {
            // The rotation is the azimuth negated: an azimuth of 90 gives a rotation of -90.
            locationMarker.setRotation(-azimuth);
        }
    }

    @Override
    public void searchAddress(final double latitude, final double longitude) {
        // The loading text stays until a response or error replaces it.
        txtSearchResult.setText(R.string.loading);
        JsonRequester.request(ApiClient.getInstance().getReverseGeocodeUrl(latitude, longitude, LocationHelper.getInstance().getLanguage()), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError networkError) {
                // addressResolved marks that the lookup finished, so it is set here although no
                // address was found.
                addressResolved = true;
                txtSearchResult.setText(R.string.location_failed);
            }

            @Override
            public void onResponse(JSONObject response) {
                JSONObject json = response;
                // Delegates to the static parser, which writes back through the activity
                // reference.
                processResponse(LocationSetGmapActivity.this, json.toString(), latitude, longitude);
            }
        });
    }

    // Runs the base class lookup instead of this override
    private void baseSearchAddress(double latitude, double longitude) {
        super.searchAddress(latitude, longitude);
    }

    /**
     * Parses the reply with Gson and uses only the first result. On success it stores the
     * location, shows its address and sets addressResolved.
     */
    public static void processResponse(LocationSetGmapActivity activity, String response, double latitude, double longitude) {
        ReGeoCodeModel model = null;
        try {
            model = new Gson().fromJson(response, ReGeoCodeModel.class);
            // If the model is null or not successful, or Gson throws, the failure text is shown
            // and addressResolved is set, as on a network error.
            if (model != null && model.isSuccess()) {
                // An empty or missing results list shows the failure text but leaves
                // addressResolved unchanged, unlike the other failure paths.
                if (model.getResults() != null && model.getResults().size() != 0) {
                    ReGeoCodeModel.ResultsEntity resultsEntity = model.getResults().get(0);
                    LocationModel location = NaviLauncher.toLocationModel(resultsEntity);
                    // If no LocationModel can be built, nothing is updated, and the text remains
                    // as the loading message.
                    if (location != null) {
                        activity.location = location;
                        // The stored coordinates are overwritten with the queried point, so
                        // location matches the request rather than the result's own position.
                        location.setLat(latitude);
                        location.setLng(longitude);

                        // A POI name from the place picker is applied once, then cleared, so a
                        // later lookup does not reuse it.
                        if (activity.pendingPoiName != null) {
                            location.setPoiName(activity.pendingPoiName);
                            activity.pendingPoiName = null;
                        }
                        Logger.debug("processResponse strFormatAddress = " + location.getAddress());
                        Logger.debug("processResponse country = " + location.getCountry() + " getCountryCode = " + location.getCountryCode());
                        Logger.debug("processResponse getState = " + location.getState() + " getProvince = " + location.getProvince());
                        Logger.debug("processResponse getCityCode = " + location.getCityCode() + " getCity = " + location.getCity());
                        Logger.debug("processResponse getDistrict = " + location.getDistrict() + " getStreet = " + location.getStreet());
                        Logger.debug("processResponse getPoiName = " + location.getPoiName() + " getStateCode = " + location.getStateCode());
                        activity.txtSearchResult.setText(location.getAddress());
                        activity.addressResolved = true;
                        // For China or Hong Kong codes, the base class lookup also runs after this
                        // result has been shown.
                        if (location.isChinaCode() || location.isHongKongCode()) {
                            activity.baseSearchAddress(latitude, longitude);
                        } else {
                            location.isHongKongCode();
                        }
                    }
                } else {
                    activity.txtSearchResult.setText(R.string.location_failed);
                }
            } else {
                activity.addressResolved = true;
                activity.txtSearchResult.setText(R.string.location_failed);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            activity.addressResolved = true;
            activity.txtSearchResult.setText(R.string.location_failed);
        }
    }

    // ========== Event ==========
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1, the place picker, is handled here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(this, data);
            if (place != null) {
                if (googleMap != null) {
                    // Centres the picked place at zoom 16; without a ready map, only the text and
                    // POI name are updated.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 16));
                }
                txtSearchResult.setText(place.getAddress());
                if (place.getName() != null) {
                    // Saved for the next successful processResponse, which copies it into the
                    // location as its POI name.
                    pendingPoiName = place.getName().toString();
                }
            }
        }
    }

}
