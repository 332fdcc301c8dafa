package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Leaving the page: a web address in the browser, or the app's system settings.
 */
interface NavigationApi {
    fun openUrl(url: String)

    fun openAppSettings()

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.NavigationApi"

        fun setUp(binaryMessenger: BinaryMessenger, api: NavigationApi?) {
            setUpHostMethod(binaryMessenger, "$PREFIX.openUrl", api, api?.let { a ->
                { args -> a.openUrl(args[0] as String) }
            })
            setUpHostMethod(binaryMessenger, "$PREFIX.openAppSettings", api, api?.let { a ->
                { _ -> a.openAppSettings() }
            })
        }
    }
}
