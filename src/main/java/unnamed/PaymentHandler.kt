/*
 * Declares the host side of payment calls made from Flutter, and setUp registers each call on its
 * own BasicMessageChannel named under the dev.flutter.pigeon.PaymentHandler prefix. Three calls
 * are wired through setUpAsync: their implementations answer later through a callback, and the
 * reply carries the PayResult flattened by toList or a wrapped error. The other three go through
 * setUpHostMethod. A null api removes the handlers of the async channels.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger

/**
 * Payments asked for by the Flutter side (Pigeon's HostApi form). The async methods answer once
 * the payment has a result.
 */
interface PaymentHandler {
    fun startWechatPay(info: Map<Any, Any>, callback: (Result<PayResult>) -> Unit)

    fun openOrderDetail(fromPosting: Boolean)

    fun openAppUrl(urlString: String)

    fun openCurrentOrder()

    fun launchPayUrl(urlString: String, callback: (Result<PayResult>) -> Unit)

    fun startAliPay(orderString: String, callback: (Result<PayResult>) -> Unit)

    companion object {
        private const val PREFIX = "dev.flutter.pigeon.PaymentHandler"

        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: PaymentHandler?) {
            // Arguments are read by position and cast. A first argument that is not a Map throws
            // ClassCastException inside setUpAsync's try, which turns it into an error reply.
            setUpAsync(binaryMessenger, "$PREFIX.startWechatPay", api) { a, args, done ->
                a.startWechatPay(args[0] as Map<Any, Any>, done)
            }
            // api?.let yields null when api is null, so setUpHostMethod then gets no handler
            // lambda.
            setUpHostMethod(binaryMessenger, "$PREFIX.openOrderDetail", api, api?.let { a ->
                { args -> a.openOrderDetail(args[0] as Boolean) }
            })
            setUpHostMethod(binaryMessenger, "$PREFIX.openAppUrl", api, api?.let { a ->
                { args -> a.openAppUrl(args[0] as String) }
            })
            setUpHostMethod(binaryMessenger, "$PREFIX.openCurrentOrder", api, api?.let { a ->
                { _ -> a.openCurrentOrder() }
            })
            setUpAsync(binaryMessenger, "$PREFIX.launchPayUrl", api) { a, args, done ->
                a.launchPayUrl(args[0] as String, done)
            }
            setUpAsync(binaryMessenger, "$PREFIX.startAliPay", api) { a, args, done ->
                a.startAliPay(args[0] as String, done)
            }
        }

        /**
         * A method whose answer comes later through a callback, as Pigeon's @async methods.
         */
        private fun setUpAsync(
            binaryMessenger: BinaryMessenger,
            channelName: String,
            api: PaymentHandler?,
            call: (PaymentHandler, List<Any?>, (Result<PayResult>) -> Unit) -> Unit,
        ) {
            val channel = io.flutter.plugin.common.BasicMessageChannel(binaryMessenger, channelName, pigeonCodec)
            if (api == null) {
                channel.setMessageHandler(null)
                return
            }
            channel.setMessageHandler { message, reply ->
                val args = message as? List<Any?> ?: emptyList()
                try {
                    // The reply is sent from the callback, so it can go out after this handler
                    // returns. A failed Result is wrapped as an error, and a success is wrapped as
                    // PayResult.toList().
                    call(api, args) { result ->
                        val error = result.exceptionOrNull()
                        reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()?.toList()))
                    }
                } catch (exception: Throwable) {
                    // Catches what call throws before it returns, such as a bad cast of args[0],
                    // and answers with an error instead of through the callback.
                    reply.reply(wrapError(exception))
                }
            }
        }
    }
}
