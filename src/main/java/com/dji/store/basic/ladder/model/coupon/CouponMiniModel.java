/*
 * Holds an available coupon quantity as a String, so callers must parse it themselves and handle
 * null or non-numeric text.
 */
package com.dji.store.basic.ladder.model.coupon;

public class CouponMiniModel {

    private String available_quantity;

    public String getAvailable_quantity() {
        return available_quantity;
    }

    public void setAvailable_quantity(String available_quantity) {
        this.available_quantity = available_quantity;
    }
}
