package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * The phone's connection, for the Flutter side.
 */
interface NetworkApi {
    fun isConnected(): Boolean

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: NetworkApi?) {
            setUpHostMethod(binaryMessenger, "dev.flutter.pigeon.NetworkApi.isConnected", api, api?.let { a ->
                { _ -> a.isConnected() }
            })
        }
    }
}
