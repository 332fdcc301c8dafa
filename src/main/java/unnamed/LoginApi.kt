package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Sign-in asked for by the Flutter side; the outcome reaches the page as a state update.
 */
interface LoginApi {
    fun login()

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: LoginApi?) {
            setUpHostMethod(binaryMessenger, "dev.flutter.pigeon.LoginApi.login", api, api?.let { a ->
                { _ -> a.login() }
            })
        }
    }
}
