/*
 * Holds a single validity flag with a getter but no setter; it is false until it is written
 * without a setter.
 */
package com.dji.store.basic.ladder.model;

public class ValidUserResult {

    private boolean validity;

    public boolean getValidity() {
        return this.validity;
    }
}
