/*
 * A CartParamsModel subtype holding a single cart_uuid. It is null unless given to the constructor
 * or the setter.
 */
package com.dji.store.basic.ladder.model;

public class CartFusionModel extends CartParamsModel {

    public CartFusionModel() {
    }

    public CartFusionModel(String cart_uuid) {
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
