/*
 * React bridge module that lets JavaScript write to AppLogger at five severity levels and send
 * payment reports. Every method forwards its arguments directly, converting the optional
 * ReadableMap to a HashMap.
 */
package com.dji.store.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import unnamed.AppLogger

/**
 * JavaScript finds the module by this name, and getName returns the same constant.
 */
@ReactModule(name = LoggerModule.MODULE_NAME)
class LoggerModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val MODULE_NAME = "LoggerModule"
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun info(tag: String, message: String, params: ReadableMap?) {
        // A missing params map reaches AppLogger as null, not as an empty map.
        AppLogger.info(tag, message, params?.toHashMap())
    }

    @ReactMethod
    fun warn(tag: String, message: String, params: ReadableMap?) {
        AppLogger.warn(tag, message, params?.toHashMap())
    }

    @ReactMethod
    fun error(tag: String, message: String, params: ReadableMap?) {
        AppLogger.error(tag, message, params?.toHashMap())
    }

    @ReactMethod
    fun debug(tag: String, message: String, params: ReadableMap?) {
        AppLogger.debug(tag, message, params?.toHashMap())
    }

    @ReactMethod
    fun fatal(tag: String, message: String, params: ReadableMap?) {
        AppLogger.fatal(tag, message, params?.toHashMap())
    }

    @ReactMethod
    fun payReport(data: ReadableMap ){
            // Any exception from converting the map or reporting is swallowed, so a failed report
            // never surfaces on the JavaScript side.
            try {
                AppLogger.payReport(data.toHashMap())
            } catch (e: Exception) {
                // do nothing
            }

    }

}
