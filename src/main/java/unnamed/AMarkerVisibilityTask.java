package unnamed;

import com.amap.api.maps.model.Marker;

/** Shows or hides an AMap marker (on the map's thread). */
public class AMarkerVisibilityTask implements Runnable {
    private final Marker marker;
    private final boolean show;

    public AMarkerVisibilityTask(Marker marker, boolean show) {
        this.marker = marker;
        this.show = show;
    }

    @Override
    public void run() {
        marker.setVisible(show);
    }
}
