package unnamed;

import com.dji.store.basic.ladder.base.activity.location.LocationSetGmapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * A tap on a marker of the Google-map location screen: its info window opens, and the screen
 * keeps the marker to close that window again.
 */
public class GmapMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    private final LocationSetGmapActivity activity;

    public GmapMarkerClickListener(LocationSetGmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.infoMarker = marker;
        marker.showInfoWindow();
        return true;
    }
}
