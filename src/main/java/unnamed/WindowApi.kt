/*
 * Declares the host side of a Flutter Pigeon channel pair: setUp binds each method to a
 * "dev.flutter.pigeon.WindowApi." channel on the messenger, and passes a null handler when no api
 * is given.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * The hosting window and the app state a page renders with.
 */
interface WindowApi {
    fun getEnvironment(): Map<String, Any?>

    fun setKeepScreenOn(on: Boolean)

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.WindowApi"

        fun setUp(binaryMessenger: BinaryMessenger, api: WindowApi?) {
            setUpHostMethod(binaryMessenger, "$PREFIX.getEnvironment", api, api?.let { a ->
                { _ -> a.getEnvironment() }
            })
            // The first message argument must be a Boolean, or the cast fails.
            setUpHostMethod(binaryMessenger, "$PREFIX.setKeepScreenOn", api, api?.let { a ->
                { args -> a.setKeepScreenOn(args[0] as Boolean) }
            })
        }
    }
}
