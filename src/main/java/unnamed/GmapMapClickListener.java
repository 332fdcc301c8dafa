package unnamed;

import com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * A tap on the Google-map location screen's map: an open info window closes; in select mode the
 * camera moves to the tapped point (the camera listener then takes it as the chosen point).
 */
public class GmapMapClickListener implements GoogleMap.OnMapClickListener {

    private final LocationSetGmapActivity activity;

    public GmapMapClickListener(LocationSetGmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (activity.infoMarker != null) {
            activity.infoMarker.hideInfoWindow();
        }
        if ("map_type_select".equals(activity.mapType) && activity.googleMap != null) {
            activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }
}
