/*
 * Describes one line of a coupon-related order request: an item id, a quantity, and a bind id and
 * type, with a toString that prints all four. It is pure data with no checks, so any int quantity,
 * including zero or a negative, is accepted.
 */
package com.dji.store.basic.ladder.model;

public class CouponOrderRequestModel {
    private String id;
    /**
     * Defaults to 0 when setQty is never called.
     */
    private int qty;
    private String bind_id;
    private String bind_type;

    public String getBind_id() {
        return bind_id;
    }

    public String getBind_type() {
        return bind_type;
    }

    public String getId() {
        return id;
    }

    public int getQty() {
        return qty;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    @Override
    public String toString() {
        return "CouponOrderRequestModel{" +
                "id='" + id + '\'' +
                ", qty=" + qty +
                ", bind_id='" + bind_id + '\'' +
                ", bind_type='" + bind_type + '\'' +
                '}';
    }
}
