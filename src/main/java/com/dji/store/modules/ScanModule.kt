/*
 * Gives JS one call, backToScan, which posts a new BackToScanEvent on the default EventBus for
 * native subscribers to handle. Nothing is returned to JS, and the module name comes from
 * MODULE_NAME.
 */
package com.dji.store.modules

import com.dji.store.basic.ladder.event.BackToScanEvent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import org.greenrobot.eventbus.EventBus

@ReactModule(name = ScanModule.MODULE_NAME)
class ScanModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun backToScan() {
        // Posted on the thread that runs the React method; each subscriber's thread mode decides
        // where it runs.
        EventBus.getDefault().post(BackToScanEvent())
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    companion object {
        const val MODULE_NAME = "ScanModule"

        private var reactContext: ReactApplicationContext? = null
        private var nativeEventModule: ScanModule? = null
    }

    init {
        ScanModule.reactContext = context
        nativeEventModule = this
    }
}
