/*
 * Sends native view lifecycle changes to JS as the device events rnComponentDidAppear and
 * rnComponentDidDisappear, each carrying a trace id. The emit functions live in the companion, so
 * observers can call them without a module reference. They use the context stored by the most
 * recently built module. They return without emitting if no module has been built yet, or, with a
 * logged error, if the React instance is not active.
 */
package com.dji.store.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import unnamed.LogUtils

@ReactModule(name = ViewLifeCycleModule.MODULE_NAME)
class ViewLifeCycleModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return MODULE_NAME
    }

    companion object {
        const val MODULE_NAME = "VIEW_LIFECYCLE_MODULE"

        const val COMPONENT_TRACE_ID = "componentTraceId"

        private val ON_RESUME = "rnComponentDidAppear"
        private val ON_PAUSE = "rnComponentDidDisappear"

        fun emitResume(traceId: String) {
            val msg = "onResume: traceId = $traceId"
            // Stays null until a module is constructed, so earlier lifecycle changes are not
            // emitted.
            if (reactContext == null) return
            if (!reactContext!!.hasActiveReactInstance()) {
                LogUtils.error("AppStateModule", "React instance was not fully set up")
                return
            }
            val jsModule = reactContext!!
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            jsModule?.emit(ON_RESUME, traceId)
        }

        fun emitPause(traceId: String) {
            val msg = "onPause: traceId = $traceId"
            if (reactContext == null) return
            if (!reactContext!!.hasActiveReactInstance()) {
                LogUtils.error("AppStateModule", "React instance was not fully set up")
                return
            }
            val jsModule = reactContext!!
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            jsModule?.emit(ON_PAUSE, traceId)
        }

        /**
         * Set in init; each new module instance replaces the previous context.
         */
        private var reactContext: ReactApplicationContext? = null
        private var viewLifeCycleModule: ViewLifeCycleModule? = null
    }

    init {
        reactContext = context
        viewLifeCycleModule = this
    }
}
