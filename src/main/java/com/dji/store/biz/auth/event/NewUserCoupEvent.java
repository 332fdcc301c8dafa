/*
 * Carries no fields or data; its constructor takes no arguments and sets nothing.
 */
package com.dji.store.biz.auth.event;

public class NewUserCoupEvent {
    public NewUserCoupEvent () {}
}
