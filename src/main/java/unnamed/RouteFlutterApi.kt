package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * The calls the host makes into the Flutter side (Pigeon's FlutterApi form): each goes out on its
 * own channel and the callback gets the Dart side's answer.
 */
class RouteFlutterApi(private val binaryMessenger: BinaryMessenger) {

    fun pushRoute(request: RouteRequest, callback: (Result<Unit>) -> Unit) =
        send("pushRoute", listOf(request.toList()), callback)

    fun notifyState(state: Map<String, Any?>, callback: (Result<Unit>) -> Unit) =
        send("notifyState", listOf(state), callback)

    fun updateThreadPraised(request: ThreadPraisedRequest, callback: (Result<Unit>) -> Unit) =
        send("updateThreadPraised", listOf(request.toList()), callback)

    fun preloadProductDetail(slug: String, callback: (Result<Unit>) -> Unit) =
        send("preloadProductDetail", listOf(slug), callback)

    fun addItemToCart(json: String, callback: (Result<Unit>) -> Unit) =
        send("addItemToCart", listOf(json), callback)

    fun getCartCount(callback: (Result<Unit>) -> Unit) = send("getCartCount", emptyList(), callback)

    fun addDevice(sn: String, callback: (Result<Unit>) -> Unit) = send("addDevice", listOf(sn), callback)

    fun closeSurveyQuickEntryAccess(callback: (Result<Unit>) -> Unit) =
        send("closeSurveyQuickEntryAccess", emptyList(), callback)

    /**
     * The answer to a page that started a native screen under callbackId.
     */
    fun onCallback(callbackId: String, result: Map<String, Any?>, callback: (Result<Unit>) -> Unit) =
        send("onCallback", listOf(callbackId, result), callback)

    private fun send(method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) {
        sendFlutterMethod<Any?>(binaryMessenger, "$CHANNEL_PREFIX.$method", args) { result ->
            callback(result.map { })
        }
    }

    companion object {
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.RouteFlutterApi"
    }
}
