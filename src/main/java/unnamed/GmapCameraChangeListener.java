package unnamed;

import com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity;
import com.dji.store.basic.ladder.model.CustomLatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Camera moves on the Google-map location screen (select mode): the map's centre becomes the
 * target, its marker follows, and its address is looked up.
 */
public class GmapCameraChangeListener implements GoogleMap.OnCameraChangeListener {

    private final LocationSetGmapActivity activity;

    public GmapCameraChangeListener(LocationSetGmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (position == null || position.target == null) {
            return;
        }
        activity.isCameraMoved = true;
        activity.latitude = position.target.latitude;
        activity.longitude = position.target.longitude;
        activity.targetLatLng = new CustomLatLng(activity.latitude, activity.longitude);
        if (activity.targetMarker != null) {
            activity.targetMarker.setPosition(position.target);
        }
        activity.searchAddress(activity.latitude, activity.longitude);
    }
}
