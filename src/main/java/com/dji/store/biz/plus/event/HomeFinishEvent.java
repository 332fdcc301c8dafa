/*
 * Marker event with no fields; posting its type is the whole message.
 */
package com.dji.store.biz.plus.event;

public class HomeFinishEvent{

    public HomeFinishEvent(){
    }
}
