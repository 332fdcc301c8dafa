/*
 * Event that asks for nearby data in one of two ways: by a type constant, or by a coordinate and a
 * range. Only the type constructor sets the type. An event built from a coordinate keeps type 0,
 * so isLocation and isRefresh both return false for it.
 */
package com.dji.store.biz.plus.event;

import com.dji.store.basic.ladder.model.CustomLatLng;

public class NearbyDataLoadEvent {

    /**
     * These are the only two values the predicates recognise.
     */
    public final static int NEARBY_LOCATION = 1;
    public final static int NEARBY_REFRESH = 2;

    private int type;
    private float range;
    private CustomLatLng mLatLng;

    public NearbyDataLoadEvent(int type) {
        this.type = type;
    }

    public NearbyDataLoadEvent(CustomLatLng latLng, float range) {
        mLatLng = latLng;
        this.range = range;
    }

    public CustomLatLng getLatLng() {
        return mLatLng;
    }

    public float getRange() {
        return range;
    }

    public int getType() {
        return type;
    }

    public boolean isLocation() {
        return type == NEARBY_LOCATION;
    }

    public boolean isRefresh() {
        return type == NEARBY_REFRESH;
    }

    public void setLatLng(CustomLatLng latLng) {
        mLatLng = latLng;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public void setType(int type) {
        this.type = type;
    }
}
