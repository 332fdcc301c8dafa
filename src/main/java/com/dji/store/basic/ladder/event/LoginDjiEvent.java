package com.dji.store.basic.ladder.event;

/**
 * Posted when the sign-in state changes; the type tells how (2: signed out).
 */
public class LoginDjiEvent {

    private final int type;

    public LoginDjiEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
