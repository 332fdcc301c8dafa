/*
 * Forwards native events to React Native through NativeEventModule.sendEventToRn, keyed by the
 * action's value. The instance sendEvent delegates to the companion version, which builds the JSON
 * payload, while callRn passes a caller-built string through unchanged.
 */
package com.dji.store.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.dji.store.basic.communication.service.EventAction
import com.dji.store.basic.communication.service.EventModel
import com.dji.store.basic.communication.service.RNService
import com.dji.store.modules.NativeEventModule


@Route(path = "/app/RnCommunicateServiceImpl")
class RNServiceImpl : RNService {

    /**
     * Empty, so nothing needs setting up before events are sent.
     */
    override fun init(context: Context?) {
    }

    companion object {
        // Wraps the event id and params into a JSON payload and forwards it to React Native
        fun sendEvent(type: EventAction, eventModel: EventModel) {
            val jsonObject = JSONObject()
            jsonObject["eventId"] = eventModel.eventId
            // A null params is sent as an empty string, so the "params" key is always present.
            jsonObject["params"] = eventModel.params ?: ""
            NativeEventModule.sendEventToRn(type.value, jsonObject.toJSONString())
        }
    }

    override fun sendEvent(type: EventAction, eventModel: EventModel) {
        Companion.sendEvent(type, eventModel)
    }

    override fun callRn(type: EventAction, jsonString: String) {
        NativeEventModule.sendEventToRn(type.value, jsonString)
    }
}
