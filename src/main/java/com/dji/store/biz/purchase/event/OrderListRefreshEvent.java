/*
 * Empty marker type with no fields, constructors or methods of its own.
 */
package com.dji.store.biz.purchase.event;

public class OrderListRefreshEvent {
    
}
