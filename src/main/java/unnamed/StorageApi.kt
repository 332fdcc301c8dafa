/*
 * Binds getValue and setValue to Flutter message channels named after PREFIX, so the Dart side can
 * call the host's store.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * A key-value store the Flutter side keeps across launches.
 */
interface StorageApi {
    fun getValue(key: String): String?

    fun setValue(key: String, value: String?)

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.StorageApi"

        fun setUp(binaryMessenger: BinaryMessenger, api: StorageApi?) {
            setUpHostMethod(binaryMessenger, "$PREFIX.getValue", api, api?.let { a ->
                { args -> a.getValue(args[0] as String) }
            })
            // A missing second argument reads as a null value; with a null api the handler is null
            // too.
            setUpHostMethod(binaryMessenger, "$PREFIX.setValue", api, api?.let { a ->
                { args -> a.setValue(args[0] as String, args.getOrNull(1) as String?) }
            })
        }
    }
}
