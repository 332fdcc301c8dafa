/*
 * Holds a cart's uuid and quantity; toString prints both, showing "null" for an unset uuid and 0
 * for an unset quantity.
 */
package com.dji.store.basic.ladder.model;

public class CartMiniModel {
    private int quantity;
    private String uuid;

    public int getQuantity() {
        return quantity;
    }

    public String getUuid() {
        return uuid;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "uuid: " + getUuid() + " quantity: " + getQuantity();
    }
}
