package unnamed;

import com.amap.api.maps.AMap;
import com.dji.store.basic.ladder.base.activity.location.LocationSetActivity;

/**
 * Tells the AMap location screen that its map has loaded.
 */
public class OnMapLoadedListener implements AMap.OnMapLoadedListener {

    private final LocationSetActivity activity;

    public OnMapLoadedListener(LocationSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        Logger.log("onMapLoaded " + activity.mapType);
    }
}
