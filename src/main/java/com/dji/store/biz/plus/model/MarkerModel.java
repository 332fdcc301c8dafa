/*
 * Pairs a marker id with the position and marker object of one map pin for either the AMap or the
 * Google Maps SDK. Each constructor fills only one SDK's pair and leaves the other null, and
 * BaseMapFragment's clustering checks which map is set and reads the matching pair. The task type
 * is set only through its setter.
 */
package com.dji.store.biz.plus.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.io.Serializable;

public class MarkerModel implements Serializable{

    private int  mMarkerId;
    private String mTaskType;

    private LatLng mALatLng;
    private Marker mAMarker;

    private com.google.android.gms.maps.model.LatLng mGLatLng;
    private com.google.android.gms.maps.model.Marker mGMarker;

    /**
     * Google constructor: the AMap position and marker stay null, so the clustering pass treats
     * this model as incomplete if aMap is set.
     */
    public MarkerModel(int markerId, com.google.android.gms.maps.model.LatLng gLatLng, com.google.android.gms.maps.model.Marker gMarker){
        mMarkerId = markerId;
        mGLatLng = gLatLng;
        mGMarker = gMarker;
    }

    public LatLng getALatLng() {
        return mALatLng;
    }

    public Marker getAMarker() {
        return mAMarker;
    }

    public com.google.android.gms.maps.model.LatLng getGLatLng() {
        return mGLatLng;
    }

    public com.google.android.gms.maps.model.Marker getGMarker() {
        return mGMarker;
    }

    public int getMarkerId() {
        return mMarkerId;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public void setALatLng(LatLng ALatLng) {
        mALatLng = ALatLng;
    }

    public void setAMarker(Marker AMarker) {
        mAMarker = AMarker;
    }

    public void setGLatLng(com.google.android.gms.maps.model.LatLng GLatLng) {
        mGLatLng = GLatLng;
    }

    public void setGMarker(com.google.android.gms.maps.model.Marker GMarker) {
        mGMarker = GMarker;
    }

    public void setMarkerId(int markerId) {
        mMarkerId = markerId;
    }

    public void setTaskType(String taskType) {
        mTaskType = taskType;
    }

    /**
     * AMap counterpart of the first constructor; the Google fields stay null.
     */
    public MarkerModel(int markerId, LatLng ALatLng, Marker AMarker){
        mMarkerId = markerId;
        mALatLng = ALatLng;
        mAMarker = AMarker;
    }
}
