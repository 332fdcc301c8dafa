/*
 * A CartParamsModel subtype giving one cart entry's new state: its cart_uuid, a quantity and a
 * selected flag. The three-argument constructor fills all three at once. The no-argument
 * constructor leaves cart_uuid null, quantity 0 and selected false until the setters are called.
 */
package com.dji.store.basic.ladder.model;

public class CartUpdateCommodityModel extends CartParamsModel {

    public CartUpdateCommodityModel() {
    }

    public CartUpdateCommodityModel(String cart_uuid, int quantity, boolean selected) {
        this.cart_uuid = cart_uuid;
        this.quantity = quantity;
        this.selected = selected;
    }

    private String cart_uuid;//需要更新的物品的 uuid
    private int quantity;
    private boolean selected;

    public String getCart_uuid() {
        return cart_uuid;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCart_uuid(String cart_uuid) {
        this.cart_uuid = cart_uuid;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
