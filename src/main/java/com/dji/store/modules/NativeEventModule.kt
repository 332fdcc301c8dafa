/*
 * Bridges events in both directions. JavaScript calls rnNotifyWithJson, which forwards to
 * RnEventBridge. Native code calls sendEventToRn, which emits a device event through the module
 * instance stored statically. The module must be constructed before sendEventToRn can deliver
 * anything; until then, each call is logged and dropped.
 */
package com.dji.store.modules

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import unnamed.LogUtils
import unnamed.RnEventBridge

@ReactModule(name = NativeEventModule.MODULE_NAME)
class NativeEventModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        const val MODULE_NAME = "NativeEventModule"

        /**
         * Both fields are overwritten by every construction, so the most recently created module
         * and its context are the ones that receive events.
         */
        private var nativeEventModule: NativeEventModule? = null
        private var reactContext: ReactApplicationContext? = null

        fun sendEventToRn(eventName: String, params: String) {
            if (nativeEventModule == null) {
                Log.e("AppStateModule", "sendEventToRn: share moudle is null")
                return
            }
            // The double-bang cannot fail here, because the null case returned just above.
            nativeEventModule!!.sendEvent(eventName, params)
        }
    }

    init {
        reactContext = context
        nativeEventModule = this
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun rnNotifyWithJson(eventName: String?, params: String?) {
        RnEventBridge.notifyWithJson(eventName, params)

    }

    private fun sendEvent(eventName: String, params: String) {
        val context = reactContext
        if (context != null) {
            // If the context exists but its React instance is not active, the event is logged and
            // discarded rather than queued.
            if (!context.hasActiveReactInstance()) {
                LogUtils.error("AppStateModule", "React instance was not fully set up")
                return
            }
            // The event reaches JavaScript listeners registered under eventName, with the params
            // string as the payload.
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, params)
        }
    }
}
