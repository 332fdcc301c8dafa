/*
 * Wraps an OrderModel.OrderListReturn reference fixed at construction; getOrders returns that same
 * object, so any change to it is visible to every holder.
 */
package com.dji.store.basic.ladder.event;

import com.dji.store.basic.ladder.model.OrderModel;

public class OrderCacheUpdateEvent {

    public OrderCacheUpdateEvent(OrderModel.OrderListReturn orders) {
        this.orders = orders;
    }

    private OrderModel.OrderListReturn orders;

    public OrderModel.OrderListReturn getOrders() {
        return orders;
    }
}
