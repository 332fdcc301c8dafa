/*
 * Stores one coordinate pair and keeps it in two map-library forms at once, the AMap LatLng and
 * the Google Maps LatLng, so either library can be given the same point. Each constructor fills
 * the public latitude and longitude fields and builds the library object that was not passed in.
 */
package com.dji.store.basic.ladder.model;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class CustomLatLng implements Serializable {
    public double latitude;
    public double longitude;
    /**
     * Both library objects are set only in the constructors.
     */
    private LatLng mLatLng;
    private com.google.android.gms.maps.model.LatLng mGLatLng;

    public CustomLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mLatLng = new LatLng(this.latitude,this.longitude);
        this.mGLatLng = new com.google.android.gms.maps.model.LatLng(this.latitude,this.longitude);
    }

    /**
     * If latlng is null, latitude and longitude stay 0.0, the Google object stays null, and the
     * AMap object is built at (0,0). The Google LatLng clamps latitude and wraps longitude, so the
     * two stored objects can differ in edge cases.
     */
    public CustomLatLng(com.google.android.gms.maps.model.LatLng latlng){
        if (null != latlng) {
            this.latitude = latlng.latitude;
            this.longitude = latlng.longitude;
        }
        this.mGLatLng = latlng;
        this.mLatLng  = new LatLng(this.latitude,this.longitude);
    }

    /**
     * Mirror of the Google-based constructor: a null argument leaves the AMap object null and
     * builds the Google object at (0,0).
     */
    public CustomLatLng(LatLng latlng){
        if (null != latlng) {
            this.latitude = latlng.latitude;
            this.longitude = latlng.longitude;
        }
        this.mLatLng = latlng;
        this.mGLatLng = new com.google.android.gms.maps.model.LatLng(this.latitude,this.longitude);
    }

    public LatLng getAmapLatLng() {
        return mLatLng;
    }

    public com.google.android.gms.maps.model.LatLng getGmapLatLng() {
        return mGLatLng;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The setters change only the double fields; objects returned by getAmapLatLng and
     * getGmapLatLng keep the values from construction.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Produces text like "latitude=22.5;longitude=113.9" from the double fields.
     */
    @Override
    public String toString() {
        return "latitude"+"="+latitude
                +";"
                +"longitude"+"="+longitude;
    }
}
