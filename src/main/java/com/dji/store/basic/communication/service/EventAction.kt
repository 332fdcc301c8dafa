package com.dji.store.basic.communication.service

/**
 * The native-to-React Native events; value is the event name the JS side listens to.
 */
enum class EventAction(val value: String) {
    SHOW_APP_EVENT_PAGE("showAppEventPage"),
    CHECK_EVENT("checkEvent")
}
