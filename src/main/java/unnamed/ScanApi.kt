package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Device scanning asked for by the Flutter side: the scan result comes back to the page through
 * RouteFlutterApi.onCallback under callbackId.
 */
interface ScanApi {
    fun scanDevice(callbackId: String)

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: ScanApi?) {
            setUpHostMethod(binaryMessenger, "dev.flutter.pigeon.ScanApi.scanDevice", api, api?.let { a ->
                { args -> a.scanDevice(args[0] as String) }
            })
        }
    }
}
