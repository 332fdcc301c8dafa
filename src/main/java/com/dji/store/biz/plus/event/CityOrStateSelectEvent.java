/*
 * Carries a user's city or state pick over the event bus, together with a location.
 * CitySelectActivity passes null for the location when the pick comes from search results.
 */
package com.dji.store.biz.plus.event;

import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.basic.ladder.model.LocationModel;

public class CityOrStateSelectEvent {

    private LocationModel mLocationModel;
    private CityModel mCityModel;

    /**
     * The location argument comes first; either argument may be null.
     */
    public CityOrStateSelectEvent(LocationModel locationModel,
                                  CityModel cityModel) {
        mCityModel = cityModel;
        mLocationModel = locationModel;
    }

    public CityModel getCityModel() {
        return mCityModel;
    }

    public LocationModel getLocationModel() {
        return mLocationModel;
    }

    public void setCityModel(CityModel mCityModel) {
        this.mCityModel = mCityModel;
    }

    public void setLocationModel(LocationModel mLocationModel) {
        this.mLocationModel = mLocationModel;
    }
}
