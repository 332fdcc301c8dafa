/*
 * Immutable event holding a single success flag, fixed at construction.
 */
package com.dji.store.biz.purchase.event;

public class LoadSelectResponseEvent {

    private boolean isSuccess;

    public LoadSelectResponseEvent(boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
