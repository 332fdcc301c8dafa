/*
 * Declares the device-info call the Flutter side makes over a Pigeon channel; setUp registers a
 * handler for that channel name calling the given api, or a null handler when api is null.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Facts about the phone for the Flutter side.
 */
interface DeviceApi {
    fun getDeviceInfo(): Map<String, Any?>

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: DeviceApi?) {
            setUpHostMethod(binaryMessenger, "dev.flutter.pigeon.DeviceApi.getDeviceInfo", api, api?.let { a ->
                { _ -> a.getDeviceInfo() }
            })
        }
    }
}
