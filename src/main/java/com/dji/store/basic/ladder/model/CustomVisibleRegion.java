/*
 * Holds the four corner points of a map's visible area as serializable CustomLatLng values, so a
 * viewport from either the AMap or the Google Maps SDK can be kept and compared in one form. The
 * two SDK constructors map the far corners to the top and the near corners to the bottom. The
 * four-point constructor and the setters take corners as given.
 */
package com.dji.store.basic.ladder.model;

import com.amap.api.maps.model.VisibleRegion;

import java.io.Serializable;

public class CustomVisibleRegion implements Serializable{
    public CustomLatLng leftTop;
    public CustomLatLng leftBottom;
    public CustomLatLng rightTop;
    public CustomLatLng rightBottom;

    /**
     * farLeft becomes leftTop and nearLeft becomes leftBottom, because the far edge of the camera
     * view is the top of the screen; the right side follows the same rule.
     */
    public CustomVisibleRegion(VisibleRegion visableRegion){
        leftTop = new CustomLatLng(visableRegion.farLeft);
        leftBottom = new CustomLatLng(visableRegion.nearLeft);
        rightTop = new CustomLatLng(visableRegion.farRight);
        rightBottom = new CustomLatLng(visableRegion.nearRight);

    }

    public CustomLatLng getLeftBottom() {
        return leftBottom;
    }

    public CustomLatLng getLeftTop() {
        return leftTop;
    }

    public CustomLatLng getRightBottom() {
        return rightBottom;
    }

    public CustomLatLng getRightTop() {
        return rightTop;
    }

    public void setLeftBottom(CustomLatLng leftBottom) {
        this.leftBottom = leftBottom;
    }

    public void setLeftTop(CustomLatLng leftTop) {
        this.leftTop = leftTop;
    }

    public void setRightBottom(CustomLatLng rightBottom) {
        this.rightBottom = rightBottom;
    }

    public void setRightTop(CustomLatLng rightTop) {
        this.rightTop = rightTop;
    }

    /**
     * Argument order is leftTop, leftBottom, rightTop, rightBottom, not top pair then bottom pair;
     * BaseMapFragment passes its corners in this order.
     */
    public CustomVisibleRegion(CustomLatLng leftTop, CustomLatLng leftBottom, CustomLatLng rightTop, CustomLatLng rightBottom){
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    public CustomVisibleRegion(com.google.android.gms.maps.model.VisibleRegion visibleRegion){
        leftTop = new CustomLatLng(visibleRegion.farLeft);
        leftBottom = new CustomLatLng(visibleRegion.nearLeft);
        rightTop = new CustomLatLng(visibleRegion.farRight);
        rightBottom = new CustomLatLng(visibleRegion.nearRight);

    }
}
