package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.dji.store.basic.ladder.base.activity.location.LocationSetActivity;
import com.dji.store.basic.ladder.model.CustomLatLng;

/**
 * Camera moves on the AMap location screen. In select mode the chosen marker follows the map's
 * centre, and where the camera comes to rest becomes the target, whose address is looked up.
 */
public class OnCameraChangeListener implements AMap.OnCameraChangeListener {

    private final LocationSetActivity activity;

    public OnCameraChangeListener(LocationSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if ("map_type_select".equals(activity.mapType) && activity.selectedMarker != null && position != null) {
            activity.selectedMarker.setPosition(position.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (!"map_type_select".equals(activity.mapType) || position == null || position.target == null) {
            return;
        }
        activity.isCameraMoved = true;
        activity.latitude = position.target.latitude;
        activity.longitude = position.target.longitude;
        activity.targetLatLng = new CustomLatLng(activity.latitude, activity.longitude);
        activity.searchAddress(activity.latitude, activity.longitude);
    }
}
