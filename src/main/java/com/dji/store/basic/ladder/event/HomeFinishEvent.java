/*
 * Empty event; its only constructor takes no arguments and does nothing.
 */
package com.dji.store.basic.ladder.event;

public class HomeFinishEvent {

    public HomeFinishEvent() {
    }
}
