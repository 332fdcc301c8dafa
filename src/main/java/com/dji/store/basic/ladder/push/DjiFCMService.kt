/*
 * Receives Firebase Cloud Messaging callbacks for new registration tokens and incoming messages,
 * and passes each one to the base FirebaseMessagingService handler first.
 */
package com.dji.store.basic.ladder.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class DjiFCMService : FirebaseMessagingService() {

    private val tag: String = "DjiFCMService"

    /**
     * Firebase calls this when the device's registration token is created or rotated.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        StringBuilder().append("onNewToken:").append(token)
    }

    /**
     * Firebase calls this for each incoming message routed to this service.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        StringBuilder().append("onMessageReceived:").append(message)
    }

}
