package unnamed;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.biz.plus.nearby.BaseMapFragment;

/**
 * Puts one store on the map as a marker that carries the store's id: on AMap at the store's
 * coordinates, on the Google map at its Google coordinates (the plain ones where it has none). A
 * store without usable coordinates gets no marker.
 */
public class StoreMarkerTask implements Runnable {
    private final BaseMapFragment fragment;
    private final StoreModel store;

    public StoreMarkerTask(BaseMapFragment fragment, StoreModel store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        try {
            if (fragment.aMap != null && !StringUtils.isEmpty(store.getLat())) {
                LatLng at = new LatLng(Double.parseDouble(store.getLat()), Double.parseDouble(store.getLon()));
                fragment.aMap.addMarker(new MarkerOptions().position(at).title(store.getName())).setObject(store.getId());
            } else if (fragment.googleMap != null) {
                boolean google = !StringUtils.isEmpty(store.getGoogle_lat());
                com.google.android.gms.maps.model.LatLng at = new com.google.android.gms.maps.model.LatLng(
                        Double.parseDouble(google ? store.getGoogle_lat() : store.getLat()),
                        Double.parseDouble(google ? store.getGoogle_lon() : store.getLon()));
                fragment.googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                        .position(at).title(store.getName())).setTag(store.getId());
            }
        } catch (NumberFormatException | NullPointerException e) {
            Logger.d("StoreMarkerTask no coordinates for " + store.getName());
        }
    }
}
