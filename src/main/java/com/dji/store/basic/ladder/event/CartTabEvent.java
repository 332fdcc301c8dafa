/*
 * Has no fields; the type of an instance is its only information.
 */
package com.dji.store.basic.ladder.event;

public class CartTabEvent {

    public CartTabEvent() {
    }

}
