/*
 * Empty event class; its type alone is the whole message.
 */
package com.dji.store.basic.ladder.event;

public class ExperimentsUpdateEvent {
}
