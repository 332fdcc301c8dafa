/*
 * Carries one boolean flag, fixed at construction and read through isCall().
 */
package com.dji.store.basic.ladder.event;

public class NativeCallEvent {
    private boolean isCall;

    public NativeCallEvent(boolean isCall) {
        this.isCall = isCall;
    }

    public boolean isCall() {
        return isCall;
    }
}
