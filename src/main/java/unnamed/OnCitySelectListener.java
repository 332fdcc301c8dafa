package unnamed;

import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.basic.ladder.model.LocationModel;

/** A city (or the located place) picked in the city list, or a new locating asked for. */
public interface OnCitySelectListener {
    void onCitySelected(CityModel city, LocationModel location);

    void onRelocate();
}
