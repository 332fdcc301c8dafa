/*
 * Holds a single cart_uuid. toString prefixes it with the field name and prints "cart_uuid: null"
 * when it is unset.
 */
package com.dji.store.basic.ladder.model;

public class CartUuidResponseModel {

    private String cart_uuid;

    public String getCart_uuid() {
        return cart_uuid;
    }

    public void setCart_uuid(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }

    @Override
    public String toString() {
        return "cart_uuid: " + getCart_uuid();
    }
}
