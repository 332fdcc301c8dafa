package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Sharing a text (and link) through the system share sheet.
 */
interface ShareApi {
    fun share(title: String?, text: String)

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: ShareApi?) {
            setUpHostMethod(binaryMessenger, "dev.flutter.pigeon.ShareApi.share", api, api?.let { a ->
                { args -> a.share(args[0] as String?, args[1] as String) }
            })
        }
    }
}
