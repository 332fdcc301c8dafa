/*
 * Wraps an order ID string, stored as given including null, which setOrderId can replace after
 * construction.
 */
package com.dji.store.biz.purchase.event;

public class OrderCancelEvent {
    private String mOrderId;

    public OrderCancelEvent(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

}
