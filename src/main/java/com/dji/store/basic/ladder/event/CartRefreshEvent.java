/*
 * Holds no fields, so only the type of an instance carries meaning.
 */
package com.dji.store.basic.ladder.event;

public class CartRefreshEvent {

    public CartRefreshEvent() {
    }
}
