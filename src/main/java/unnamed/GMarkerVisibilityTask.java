package unnamed;

import com.google.android.gms.maps.model.Marker;

/** Shows or hides a Google map marker (on the map's thread). */
public class GMarkerVisibilityTask implements Runnable {
    private final Marker marker;
    private final boolean show;

    public GMarkerVisibilityTask(Marker marker, boolean show) {
        this.marker = marker;
        this.show = show;
    }

    @Override
    public void run() {
        marker.setVisible(show);
    }
}
