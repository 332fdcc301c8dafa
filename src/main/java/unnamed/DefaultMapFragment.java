/*
 * Fills the AMap side of the base map fragment: on view creation it hides the Google map view,
 * starts the AMap view, wires camera and marker listeners and then tells mapCallback the map is
 * ready. Each finished camera move stores the zoom and hands the visible region and centre to the
 * base class, then reclusters. The compass sensor is registered only while resumed and turns the
 * user marker; each location update replaces that marker and moves the camera there.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dji.store.basic.ladder.model.CustomLatLng;
import com.dji.store.basic.ladder.model.CustomVisibleRegion;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.nearby.BaseMapFragment;
import com.dji.store.biz.plus.nearby.NearbyStoreDialog;

/** The nearby map on AMap: stores as markers, the user with a compass-turned marker. */
public class DefaultMapFragment extends BaseMapFragment {

    public Marker userMarker;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapViewGoogle.setVisibility(View.GONE);
        // The AMap view needs the fragment's lifecycle calls forwarded, and onCreate must come
        // before getMap.
        mapViewAmap.onCreate(savedInstanceState);
        aMap = mapViewAmap.getMap();
        aProjection = aMap.getProjection();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                zoomLevel = position.zoom;
                // The projection is fetched again because the visible region changes with every
                // camera move.
                aProjection = aMap.getProjection();
                processCameraChange(new CustomVisibleRegion(aProjection.getVisibleRegion()), new CustomLatLng(position.target), false);
                processMarkerCluster(zoomLevel);
            }
        });
        aMap.setOnMarkerClickListener(marker -> {
            // Store markers carry their store id as the marker object; a marker without an Integer
            // object, such as the user marker, opens no dialog.
            StoreModel store = marker.getObject() instanceof Integer ? findStoreById((Integer) marker.getObject()) : null;
            if (store != null) {
                showStoreDetail(store);
            }
            // Returning true consumes the click so AMap's own marker handling does not run; other
            // markers keep the default.
            return store != null;
        });
        if (mapCallback != null) {
            mapCallback.onMapReady(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewAmap.onResume();
        if (compassSensor != null) {
            sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewAmap.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onCompassRotated(float azimuth) {
        if (userMarker != null) {
            userMarker.setRotateAngle(-azimuth);
        }
    }

    @Override
    public void onLocationUpdated(LatLng location, LocationResult direction) {
        // The marker goes to direction's coordinates while the camera goes to location, so a null
        // direction skips both.
        if (aMap == null || direction == null) {
            return;
        }
        if (userMarker != null) {
            // The old marker is removed first so only one user marker stays on the map.
            userMarker.remove();
        }
        View header = createUserMarkerView(BitmapFactory.decodeResource(getResources(), R.mipmap.account_avatar));
        userMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(direction.latitude, direction.longitude))
                .icon(BitmapDescriptorFactory.fromView(header)));
        moveCameraToLocation(location);
    }

    @Override
    public void moveCamera(CustomLatLng point, int zoom) {
        if (aMap != null && point != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.latitude, point.longitude), zoom));
        }
    }

    @Override
    public void moveCameraToLocation(LatLng latLng) {
        if (aMap != null && latLng != null) {
            // Every location update animates to zoom 12, replacing whatever zoom the user had.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        }
    }

    @Override
    public void clearMarkers() {
        if (aMap != null) {
            aMap.clear();
            // clear removes every marker, the user's too, so the reference is dropped and later
            // compass and location calls do not touch a removed marker.
            userMarker = null;
        }
    }

    @Override
    public void clearMap() {
        mapViewAmap.onDestroy();
        // After this, moveCamera, moveCameraToLocation, clearMarkers and onLocationUpdated do
        // nothing, since each checks aMap first.
        aMap = null;
    }

    @Override
    public void cancelMarkerCluster() {
        if (clusterFuture != null) {
            // Passing true interrupts a clustering task that is already running.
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
