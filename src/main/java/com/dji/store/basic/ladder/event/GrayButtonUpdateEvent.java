/*
 * Carries one boolean flag, fixed at construction and read through isGray().
 */
package com.dji.store.basic.ladder.event;

public class GrayButtonUpdateEvent {
    private boolean isGray;

    public GrayButtonUpdateEvent(boolean isGray) {
        this.isGray = isGray;
    }

    public boolean isGray() {
        return isGray;
    }
}
