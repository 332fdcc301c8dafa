/*
 * A CartParamsModel subtype holding one cart_uuid. It is set through the one-argument constructor
 * or the setter, and is null otherwise.
 */
package com.dji.store.basic.ladder.model;

public class CartDeleteModel extends CartParamsModel {

    public CartDeleteModel() {
    }

    public CartDeleteModel(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }

    private String cart_uuid;

    public String getCart_uuid() {
        return cart_uuid;
    }

    public void setCart_uuid(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }
}
