/*
 * Carries a cart count in a public int field that anyone can change.
 */
package com.dji.store.basic.ladder.event;

public class TabCartCountEvent {
    public int count;
    public TabCartCountEvent(int count){
        this.count = count;
    }
}
