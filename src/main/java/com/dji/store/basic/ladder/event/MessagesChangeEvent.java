/*
 * Carries one int count, fixed at construction and read through getCount().
 */
package com.dji.store.basic.ladder.event;

public class MessagesChangeEvent {
    private int count;

    public MessagesChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
