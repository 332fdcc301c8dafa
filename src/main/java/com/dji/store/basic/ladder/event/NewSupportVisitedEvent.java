/*
 * Empty event class; receivers can tell it apart only by type.
 */
package com.dji.store.basic.ladder.event;

public class NewSupportVisitedEvent {
}
