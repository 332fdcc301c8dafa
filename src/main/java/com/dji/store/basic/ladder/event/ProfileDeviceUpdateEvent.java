/*
 * Carries a list of DeviceListGraphQL.Item fixed at construction; getDeviceItemList returns the
 * caller's own list, so later edits to it reach receivers, and a null list stays null.
 */
package com.dji.store.basic.ladder.event;

import com.dji.store.basic.ladder.model.DeviceListGraphQL;

import java.util.List;

public class ProfileDeviceUpdateEvent {

    public ProfileDeviceUpdateEvent(List<DeviceListGraphQL.Item> deviceItemList) {
        this.deviceItemList = deviceItemList;
    }

    private List<DeviceListGraphQL.Item> deviceItemList;

    public List<DeviceListGraphQL.Item> getDeviceItemList() {
        return deviceItemList;
    }
}
