/*
 * Event with no fields, so its type alone is what a subscriber receives.
 */
package com.dji.store.biz.plus.event;

public class UserUpdateEvent {
}
