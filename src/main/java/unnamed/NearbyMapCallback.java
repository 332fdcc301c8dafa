package unnamed;

import com.dji.store.biz.plus.nearby.BaseMapFragment;
import com.dji.store.biz.plus.nearby.NearbyActivity;

/**
 * The nearby page's side of its map: once the map is ready it is centred on the page's place and
 * given the stores already loaded.
 */
public class NearbyMapCallback {
    private final NearbyActivity activity;

    public NearbyMapCallback(NearbyActivity activity) {
        this.activity = activity;
    }

    public void onMapReady(BaseMapFragment map) {
        if (activity.getTargetLatLng() != null) {
            map.moveCameraToLocation(activity.getTargetLatLng());
        }
        map.setStoreList(activity.storeModels);
    }
}
