/*
 * Carries a method name, a callback name, a uuid and cart details, namely a count and a list of
 * ProductEntity, as a plain holder with no logic.
 */
package com.dji.store.basic.ladder.model;

import java.util.List;

public class StoreJsModel {
    private String callback;
    /**
     * cart_count is stored separately from cart_data; nothing here keeps it equal to the size of
     * that list.
     */
    private int cart_count;
    private List<ProductEntity> cart_data;
    private String method;
    private String uuid;

    public String getCallback() {
        return this.callback;
    }

    public int getCart_count() {
        return this.cart_count;
    }

    public List<ProductEntity> getCart_data() {
        return this.cart_data;
    }

    public String getMethod() {
        return this.method;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCart_count(int count) {
        this.cart_count = count;
    }

    public void setCart_data(List<ProductEntity> list) {
        this.cart_data = list;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
