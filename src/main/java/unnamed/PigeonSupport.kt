package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMessageCodec
import io.flutter.plugin.common.MessageCodec

/**
 * What the Pigeon-style channel classes share: host-API replies are a one-element list for a
 * result and [code, message, details] for an error, as Pigeon's generated code answers.
 */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) :
    Throwable()

internal val pigeonCodec: MessageCodec<Any?> = JSONMessageCodec.INSTANCE

internal fun wrapResult(result: Any?): List<Any?> = listOf(result)

internal fun wrapError(exception: Throwable): List<Any?> =
    if (exception is FlutterError) {
        listOf(exception.code, exception.message, exception.details)
    } else {
        listOf(exception.javaClass.simpleName, exception.toString(), null)
    }

/**
 * Registers one host method: the arguments arrive as a list, and the handler's value or error is
 * the reply. A null api removes the handler.
 */
internal fun setUpHostMethod(
    binaryMessenger: BinaryMessenger,
    channelName: String,
    api: Any?,
    handler: ((List<Any?>) -> Any?)?,
) {
    val channel = BasicMessageChannel(binaryMessenger, channelName, pigeonCodec)
    if (api == null || handler == null) {
        channel.setMessageHandler(null)
        return
    }
    channel.setMessageHandler { message, reply ->
        val args = message as? List<Any?> ?: emptyList()
        val wrapped = try {
            wrapResult(handler(args))
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}

/**
 * Registers one host method whose answer comes later through a callback (Pigeon's @async form).
 */
internal fun <T> setUpAsyncHostMethod(
    binaryMessenger: BinaryMessenger,
    channelName: String,
    api: Any?,
    handler: ((List<Any?>, (Result<T>) -> Unit) -> Unit)?,
) {
    val channel = BasicMessageChannel(binaryMessenger, channelName, pigeonCodec)
    if (api == null || handler == null) {
        channel.setMessageHandler(null)
        return
    }
    channel.setMessageHandler { message, reply ->
        val args = message as? List<Any?> ?: emptyList()
        try {
            handler(args) { result ->
                val error = result.exceptionOrNull()
                reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
            }
        } catch (exception: Throwable) {
            reply.reply(wrapError(exception))
        }
    }
}

/**
 * Sends one Flutter-side call and turns the reply into a Result: no reply means the Dart side
 * has no handler on the channel.
 */
internal fun <T> sendFlutterMethod(
    binaryMessenger: BinaryMessenger,
    channelName: String,
    args: List<Any?>,
    callback: (Result<T>) -> Unit,
) {
    val channel = BasicMessageChannel(binaryMessenger, channelName, pigeonCodec)
    channel.send(args) { reply ->
        if (reply is List<*>) {
            if (reply.size > 1) {
                callback(Result.failure(FlutterError(reply[0] as String, reply[1] as String?, reply[2])))
            } else {
                @Suppress("UNCHECKED_CAST")
                callback(Result.success(reply.firstOrNull() as T))
            }
        } else {
            callback(Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        }
    }
}
