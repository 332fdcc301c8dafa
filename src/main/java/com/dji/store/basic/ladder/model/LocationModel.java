package com.dji.store.basic.ladder.model;

import java.io.Serializable;

/**
 * Where the user is: coordinates and the city there. Stored as JSON in AppConfig.
 */
public class LocationModel implements Serializable {

    private double lat;
    private double lng;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
