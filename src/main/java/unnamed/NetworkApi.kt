package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * The phone's connection, and the store's server, for the Flutter side.
 */
interface NetworkApi {
    fun isConnected(): Boolean

    /**
     * Asks the store's server for path (relative to its base address): GET without a body, else a
     * POST of the body as JSON. The answer is the server's JSON; an error names the status.
     */
    fun request(path: String, body: Map<String, Any?>?, callback: (Result<Map<String, Any?>>) -> Unit)

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.NetworkApi"

        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: NetworkApi?) {
            setUpHostMethod(binaryMessenger, "$PREFIX.isConnected", api, api?.let { a ->
                { _ -> a.isConnected() }
            })
            setUpAsyncHostMethod<Map<String, Any?>>(binaryMessenger, "$PREFIX.request", api, api?.let { a ->
                { args, done -> a.request(args[0] as String, args.getOrNull(1) as Map<String, Any?>?, done) }
            })
        }
    }
}
