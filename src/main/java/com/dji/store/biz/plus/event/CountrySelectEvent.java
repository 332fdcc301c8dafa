/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.dji.store.biz.plus.event;

/**
 * plus切换国家
 */
public class CountrySelectEvent {
    public CountrySelectEvent(){

    }
}
