package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.dji.store.basic.ladder.base.activity.location.LocationSetActivity;

/**
 * A tap on the AMap location screen's map (select mode): the camera moves there, and the camera
 * listener then takes the new centre as the chosen point.
 */
public class OnMapClickListener implements AMap.OnMapClickListener {

    private final LocationSetActivity activity;

    public OnMapClickListener(LocationSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (activity.infoMarker != null) {
            activity.infoMarker.hideInfoWindow();
        }
        if (activity.locationHelper != null) {
            activity.locationHelper.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }
}
