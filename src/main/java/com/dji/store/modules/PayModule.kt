/*
 * Bridges payment actions from React Native JavaScript to native code: it launches Alipay and
 * WeChat Pay, opens web-pay pages and URLs, creates orders through an injected PaymentService, and
 * opens order screens. Alipay and WeChat results arrive later as EventBus events, so each launch
 * stores its Promise in a field, and the matching subscriber resolves it and then clears it. Every
 * outcome, including failure, is passed to resolve as a map with success, message and code keys,
 * so JS must check the success flag. The constructor injects fields through ARouter and registers
 * with EventBus, and invalidate unregisters.
 */
package com.dji.store.modules

import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.basic.communication.service.PaymentService
import com.dji.store.biz.purchase.event.AliPayResultEvent
import com.dji.store.biz.purchase.event.WechatResultEvent
import com.dji.store.hook.StartActivityInterceptor
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AliPayHelper
import unnamed.AliPayResult
import unnamed.AsyncExecutor
import unnamed.Navigation
import unnamed.PaymentResultCallback
import unnamed.WechatPayHelper

@Keep
@ReactModule(name = PayModule.MODULE_NAME)
class PayModule(context: ReactApplicationContext?) : ReactContextBaseJavaModule(context) {

    /**
     * Filled by ARouter injection in init; while it is null, createOrderWithStoreId makes no
     * service call.
     */
    @JvmField
    @Autowired
    var paymentService: PaymentService? = null

    /**
     * Holds only the latest pending call: a second alipay before the result arrives replaces it,
     * so only that call is resolved.
     */
    var alipayPromise: Promise? = null
    var wechatPromise: Promise? = null

    /**
     * The subclass keeps the generic HashMap type at runtime, so Gson serializes the map as a JSON
     * object.
     */
    class HashMapTypeToken : TypeToken<HashMap<String, Any?>>()

    init {
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun invalidate() {
        EventBus.getDefault().unregister(this)
        super.invalidate()
    }

    /**
     * Maps the WeChat errCode: 0 is success, -2 is a cancel, and anything else is a failure that
     * uses errStr or the default message. Example: errCode -1 with a null errStr gives success
     * false, message PAYMENT_FAILED, code "-1", canceled false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: WechatResultEvent) {
        val result = event.result
        var success = result?.errCode == 0
        var message = PAYMENT_SUCCESS
        var code = result?.errCode.toString()
        var canceled = false
        // Success keeps the defaults set above.
        if (result?.errCode == 0) {

        } else if (result?.errCode == -2) {
            canceled = true
            message = PAYMENT_CANCELED
            code = "-2"
            success = false
        } else {
            message = result?.errStr ?: PAYMENT_FAILED
            code = result?.errCode.toString()
            success = false
        }

        // An event with no pending promise is dropped.
        wechatPromise?.let {
            it.resolve(
                Arguments.makeNativeMap(
                    mapOf(
                        NATIVE_PAY_SUCCESS to success,
                        NATIVE_PAY_MESSAGE to message,
                        NATIVE_PAY_CODE to code,
                        NATIVE_PAY_CANCELED to canceled
                    )
                )
            )
        }
        // Cleared so a repeated event cannot resolve the same JS call twice.
        wechatPromise = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: AliPayResultEvent) {
        // Parses the raw result string and switches on its status; 8000 keeps success true but
        // builds the message from message and detail.
        val result = AliPayResult(event.result)
        val resultStatus = result.resultStatus()
        var success = true
        var message = PAYMENT_SUCCESS
        var code = "9000"
        when (resultStatus) {
            // 9000：订单支付成功
            "9000" -> {}

            "8000" -> {
                code = "8000"
                message = "${result.message()}, ${result.detail()}"
            }

            // 6001：用户中途取消
            "6001" -> {
                code = "6001"
                message = PAYMENT_CANCELED
                success = false
            }

            else -> {
                // Any other status is passed to JS as the code itself.
                code = resultStatus!!
                success = false
                message = "${result.message()}, ${result.detail()}"
            }
        }

        // The raw resultStatus is also returned; canceled is always false here, so a 6001 cancel
        // shows only in code and message.
        alipayPromise?.let {
            it.resolve(
                Arguments.makeNativeMap(
                    mapOf(
                        NATIVE_PAY_SUCCESS to success,
                        NATIVE_PAY_MESSAGE to message,
                        NATIVE_PAY_CODE to code,
                        NATIVE_PAY_RESULT_STATUS to resultStatus,
                        NATIVE_PAY_CANCELED to false
                    )
                )
            )
        }
        alipayPromise = null
    }

    @ReactMethod
    fun alipay(orderString: String, promise: Promise) {
        // Hops to the UI thread before using the current Activity.
        AsyncExecutor.runOnUiThread {
            val jsonInfo = JsonObject()
            jsonInfo.addProperty(ALIPAY_ORDER_STRING, orderString)
            // Stored before pay starts, so the result event finds it.
            alipayPromise = promise
            AliPayHelper(currentActivity).pay(jsonInfo)
        }
    }

    @ReactMethod
    fun webPay(urlString: String) {
        AsyncExecutor.runOnUiThread {
            // Nothing is reported back to JS for this call.
            Navigation.openWebPay(currentActivity, urlString, 3, 2)
        }
    }

    @ReactMethod
    fun wechatPay(info: ReadableMap, promise: Promise) {
        AsyncExecutor.runOnUiThread {
            // When WeChat is not available, the promise resolves at once with code "-5" and is
            // never stored.
            if (!WechatPayHelper(currentActivity).isAvailable()) {
                promise.resolve(
                    Arguments.makeNativeMap(
                        mapOf(
                            NATIVE_PAY_SUCCESS to false,
                            NATIVE_PAY_MESSAGE to PAYMENT_FAILED,
                            NATIVE_PAY_CODE to "-5"
                        )
                    )
                )
            } else {
                val gson = Gson()
                // Turns ReadableMap into HashMap and then into a Gson JsonObject for
                // WechatPayHelper.
                val jsonInfo = gson.toJsonTree(info.toHashMap(), HashMapTypeToken().type)
                wechatPromise = promise
                WechatPayHelper(currentActivity).pay(jsonInfo.asJsonObject)
            }
        }
    }

    @ReactMethod
    fun openURL(urlString: String, promise: Promise) {
        AsyncExecutor.runOnUiThread {
            try {
                // Any exception from parsing or starting the intent resolves with code "-1". The
                // success map is sent whenever nothing throws, even when there is no current
                // Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                currentActivity?.let { StartActivityInterceptor.startActivity(it, intent) }
                promise.resolve(
                    Arguments.makeNativeMap(
                        mapOf(
                            NATIVE_PAY_SUCCESS to true,
                            NATIVE_PAY_MESSAGE to "",
                            NATIVE_PAY_CODE to "0"
                        )
                    )
                )
            } catch (e: Exception) {
                promise.resolve(
                    Arguments.makeNativeMap(
                        mapOf(
                            NATIVE_PAY_SUCCESS to false,
                            NATIVE_PAY_MESSAGE to "",
                            NATIVE_PAY_CODE to PAYMENT_FAILED_COMMON_CODE
                        )
                    )
                )
            }

        }
    }

    @ReactMethod
    fun createOrderWithStoreId(storeOrderId: String, promise: Promise) {
        // Runs on the calling thread; PaymentCallback turns the service callback into a promise
        // result.
        paymentService?.createOrder(storeOrderId, PaymentCallback(promise))
    }

    @ReactMethod
    fun openOrderDetailIfNeeded() {
        AsyncExecutor.runOnUiThread {
            val activity = currentActivity
            // With no stored order intent, the order detail screen opens with an empty order
            // number.
            val orderNum = Navigation.getOrderIntent()?.orderNum ?: ""
            Navigation.openOrderDetail(activity, orderNum, true)
        }
    }

    @ReactMethod
    fun openPaymentResult(success: Boolean) {
        AsyncExecutor.runOnUiThread {
            val activity = currentActivity
            val orderIntentModel = Navigation.getOrderIntent()
            Navigation.openPaymentResult(activity, orderIntentModel, success, 0)
            // Clears the stored order intent once the result screen has used it.
            Navigation.setOrderIntent(null)
        }
    }

    /**
     * Always resolves and never rejects; onSuccess passes the raw response JSON under "data" for
     * JS to parse.
     */
    class PaymentCallback(private val promise: Promise) : PaymentResultCallback {

        override fun onSuccess(responseJSON: String) {
            promise.resolve(
                Arguments.makeNativeMap(
                    mapOf(
                        NATIVE_PAY_SUCCESS to true,
                        NATIVE_PAY_MESSAGE to "",
                        NATIVE_PAY_CODE to "0",
                        "data" to responseJSON
                    )
                )
            )
        }

        override fun onFailure(message: String?) {
            promise.resolve(
                Arguments.makeNativeMap(
                    mapOf(
                        NATIVE_PAY_SUCCESS to false,
                        NATIVE_PAY_MESSAGE to (message ?: PAYMENT_REQUEST_FAILED),
                        NATIVE_PAY_CODE to PAYMENT_FAILED_COMMON_CODE
                    )
                )
            )
        }

    }

    companion object {
        const val MODULE_NAME = "PayModule"

        /**
         * Key under which alipay puts the order string for AliPayHelper.
         */
        const val ALIPAY_ORDER_STRING = "order_string"

        const val NATIVE_PAY_SUCCESS = "success"
        const val NATIVE_PAY_MESSAGE = "message"
        const val NATIVE_PAY_CODE = "code"
        const val NATIVE_PAY_RESULT_STATUS = "resultStatus"
        const val NATIVE_PAY_CANCELED = "canceled"

        const val PAYMENT_SUCCESS = "支付成功"
        const val PAYMENT_FAILED = "支付失败"
        const val PAYMENT_CANCELED = "取消支付"
        const val PAYMENT_REQUEST_FAILED = "网络请求失败"
        /**
         * Shared failure code for openURL and createOrderWithStoreId.
         */
        const val PAYMENT_FAILED_COMMON_CODE = "-1"
    }
}
