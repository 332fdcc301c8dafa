/*
 * Stand-in for the AMap (Gaode) map SDK's com.amap.api.maps.model.LatLng: the registry does not
 * serve the AMap SDK. Only the members the app calls: the (latitude, longitude) constructor and
 * the two public fields.
 */
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
