package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Page routing asked for by the Flutter side (Pigeon's HostApi form).
 */
interface RouteApi {
    /** Opens url: an app route ("/group/Page"), a Flutter page ("app://..."), or a web address. */
    fun push(url: String, params: Map<String, Any?>?)

    /** Closes the hosting page, handing result back to the page that opened it. */
    fun pop(result: Map<String, Any?>?)

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.RouteApi"

        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: RouteApi?) {
            setUpHostMethod(binaryMessenger, "$PREFIX.push", api, api?.let { a ->
                { args -> a.push(args[0] as String, args.getOrNull(1) as Map<String, Any?>?) }
            })
            setUpHostMethod(binaryMessenger, "$PREFIX.pop", api, api?.let { a ->
                { args -> a.pop(args.getOrNull(0) as Map<String, Any?>?) }
            })
        }
    }
}
