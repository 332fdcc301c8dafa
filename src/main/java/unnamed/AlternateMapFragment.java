/*
 * Shows the nearby-stores map on Google Maps instead of AMap, filling in BaseMapFragment's map
 * hooks. The Google map arrives asynchronously in onViewCreated, and until then googleMap is null,
 * so the camera, marker and location methods do nothing. Once the map is ready, each camera stop
 * reports the visible region and centre to processCameraChange and re-clusters markers at the new
 * zoom. Marker taps open a store dialog, and mapCallback is told the map is ready. The MapView and
 * the compass sensor follow the fragment's resume and pause.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.model.CustomLatLng;
import com.dji.store.basic.ladder.model.CustomVisibleRegion;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.nearby.BaseMapFragment;
import com.dji.store.biz.plus.nearby.NearbyStoreDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** The nearby map on Google Maps: stores as markers, the user with a compass-turned marker. */
public class AlternateMapFragment extends BaseMapFragment {

    /**
     * The user's position marker, which the compass rotates. It is replaced on each location
     * update and set to null when clearMarkers wipes the map.
     */
    public Marker userMarker;

    /**
     * Builds a Google LatLng; a helper is needed because the imported LatLng is AMap's.
     */
    private static com.google.android.gms.maps.model.LatLng google(double lat, double lng) {
        return new com.google.android.gms.maps.model.LatLng(lat, lng);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the Google view is used here, so the AMap view is hidden.
        mapViewAmap.setVisibility(View.GONE);
        // MapView needs its lifecycle forwarded by hand, starting with onCreate here and
        // continuing in onResume, onPause and clearMap.
        mapViewGoogle.onCreate(savedInstanceState);
        mapViewGoogle.getMapAsync(map -> {
            googleMap = map;
            // Kept current on each camera stop as well, so the visible region passed on matches
            // the camera that has just settled.
            googleProjection = map.getProjection();
            map.setOnCameraIdleListener(() -> {
                CameraPosition position = map.getCameraPosition();
                zoomLevel = position.zoom;
                googleProjection = map.getProjection();
                processCameraChange(new CustomVisibleRegion(googleProjection.getVisibleRegion()), new CustomLatLng(position.target), false);
                processMarkerCluster(zoomLevel);
            });
            map.setOnMarkerClickListener(marker -> {
                // Store markers carry the store id as an Integer tag. The user marker gets no tag,
                // so tapping it finds no store.
                StoreModel store = marker.getTag() instanceof Integer ? findStoreById((Integer) marker.getTag()) : null;
                if (store != null) {
                    showStoreDetail(store);
                }
                // Returning true only for a store stops the map's default tap handling for store
                // markers; other taps still get the default.
                return store != null;
            });
            if (mapCallback != null) {
                mapCallback.onMapReady(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewGoogle.onResume();
        // Registered only when the base class found a compass sensor, and unregistered on pause so
        // it stops reporting while the fragment is not resumed.
        if (compassSensor != null) {
            sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewGoogle.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onCompassRotated(float azimuth) {
        if (userMarker != null) {
            userMarker.setRotation(azimuth);
        }
    }

    @Override
    public void onLocationUpdated(LatLng location, LocationResult direction) {
        // Without a map or a LocationResult, nothing is drawn and the camera stays where it is.
        if (googleMap == null || direction == null) {
            return;
        }
        if (userMarker != null) {
            // Removes the previous marker so that only one user marker is on the map.
            userMarker.remove();
        }
        userMarker = googleMap.addMarker(new MarkerOptions().position(google(direction.latitude, direction.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.account_avatar))));
        moveCameraToLocation(location);
    }

    @Override
    public void moveCamera(CustomLatLng point, int zoom) {
        if (googleMap != null && point != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(google(point.latitude, point.longitude), zoom));
        }
    }

    @Override
    public void moveCameraToLocation(LatLng latLng) {
        if (googleMap != null && latLng != null) {
            // Animates to a fixed zoom of 12, unlike moveCamera, which jumps straight to the zoom
            // it is given.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(google(latLng.latitude, latLng.longitude), 12));
        }
    }

    @Override
    public void clearMarkers() {
        if (googleMap != null) {
            // clear also removes the user marker, so the reference is dropped to keep
            // onCompassRotated from turning a removed marker.
            googleMap.clear();
            userMarker = null;
        }
    }

    @Override
    public void clearMap() {
        mapViewGoogle.onDestroy();
        // After the view is destroyed, the map is set to null so later calls fall into their null
        // checks.
        googleMap = null;
    }

    @Override
    public void cancelMarkerCluster() {
        if (clusterFuture != null) {
            // Interrupts a clustering run that is still working; a finished run is left as it is.
            clusterFuture.cancel(true);
        }
    }

    @Override
    public void showStoreDetail(StoreModel storeModel) {
        storeDialog = new NearbyStoreDialog(activity, storeModel);
        storeDialog.show();
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        layoutSearch.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
