/*
 * Bridges payment and order requests to native WeChat Pay, Alipay, URL launches and order screens,
 * each run through AsyncExecutor. WeChat and Alipay results do not come back from the pay calls
 * but arrive later as EventBus events on the main thread. The matching onUserEvent overload maps
 * the event to a PayResult, hands it to the stored callback and clears it. Construction injects
 * paymentService through ARouter and registers with EventBus, which the two handlers need.
 */
package com.dji.store.flutter.channel.implement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.basic.communication.service.PaymentService
import com.dji.store.biz.purchase.event.AliPayResultEvent
import com.dji.store.biz.purchase.event.WechatResultEvent
import com.dji.store.hook.StartActivityInterceptor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AliPayHelper
import unnamed.AliPayResult
import unnamed.AsyncExecutor
import unnamed.CategoryNavigator
import unnamed.PayResult
import unnamed.PaymentHandler
import unnamed.WechatPayHelper

class PayImplement(val activity: Activity) : PaymentHandler {

    /**
     * Holds the pending WeChat callback until the result event consumes it; a second
     * startWechatPay before that replaces it, so only the latest request receives a result.
     */
    var wechatCallback: ((Result<PayResult>) -> Unit)? = null
    var aliPayCallback: ((Result<PayResult>) -> Unit)? = null

    init {
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Set by the generated ARouter injector during init; as lateinit, reading it before injection
     * throws.
     */
    @Autowired
    lateinit var paymentService: PaymentService

    override fun startWechatPay(
        info: Map<Any, Any>,
        callback: (Result<PayResult>) -> Unit
    ) {
        AsyncExecutor.execute {
            // 判断是否有微信
            if (!WechatPayHelper(activity).isAvailable()) {
                // Without WeChat nothing is stored or launched; the caller gets a failure
                // PayResult with code -5, still wrapped in Result.success.
                callback.invoke(Result.success(PayResult(false, false, "支付失败", "-5")))
                return@execute
            }
            // The HashMap<String, Any> type token makes Gson emit a JSON object tree, which
            // asJsonObject then requires.
            val element =
                Gson().toJsonTree(info, StringObjectMapToken().type)
            // Stored before pay() starts so the result event can find it.
            wechatCallback = callback
            WechatPayHelper(activity).pay(element.asJsonObject)
        }
    }

    override fun openOrderDetail(fromPosting: Boolean) {
        AsyncExecutor.execute {
            // 打开订单详情
            CategoryNavigator.openOrderByIntent(
                activity,
                CategoryNavigator.getOrderIntent(),
                fromPosting,
                0
            )
            // Clearing the stored order intent means a later call passes null as the intent.
            CategoryNavigator.setOrderIntent(null)
        }
    }

    override fun openAppUrl(urlString: String) {
        AsyncExecutor.execute {
            CategoryNavigator.openUrl(activity, urlString, 3, 2)
        }
    }

    override fun openCurrentOrder() {
        // Unlike openOrderDetail this leaves the stored intent in place; a missing intent or order
        // number becomes an empty string.
        AsyncExecutor.execute {
            // 打开订单详情
            CategoryNavigator.openOrderByNumber(
                activity,
                CategoryNavigator.getOrderIntent()?.orderNum?:"",
                true
            )
        }
    }

    override fun launchPayUrl(urlString: String, callback: (Result<PayResult>) -> Unit) {
        AsyncExecutor.execute {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(urlString)
                StartActivityInterceptor.startActivity(activity,intent)
                // Success only means the view intent was started without an exception, not that
                // payment completed; any exception yields code -1.
                callback.invoke(Result.success(PayResult(true, false, "", "")))
            } catch (e: Exception) {
                callback.invoke(Result.success(PayResult(false, false, "应用未安装，请尝试其他支付方式", "-1")))
            }
        }
    }

    override fun startAliPay(orderString: String, callback: (Result<PayResult>) -> Unit) {
        AsyncExecutor.execute {
            val jobject = JsonObject()
            // The order string travels as the order_string property of a JSON object.
            jobject.addProperty("order_string", orderString)
            aliPayCallback = callback
            AliPayHelper(activity).pay(jobject)
        }
    }

    class StringObjectMapToken : TypeToken<HashMap<String, Any>>()

    /**
     * errCode 0 gives success with code 0, -2 a cancel with code -2; anything else is a failure
     * with errStr or a default message, and a null result gives code "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: WechatResultEvent) {
        var isSuccess = true;
        var isCancel = false
        val message: String
        val code: String
        when (event.getResult()?.errCode) {
            0 -> {
                message  = "支付成功"
                code = "0"
            }
            -2 -> {
                message = "取消支付"
                code = "-2"
                isSuccess = false
                isCancel = true
            }
            else -> {
                message = event.getResult()?.errStr ?: "支付失败"
                code = event.getResult()?.errCode.toString()
                isSuccess = false
            }
        }
        val payResult = PayResult(isSuccess, isCancel, message, code)
        wechatCallback?.invoke(Result.success(payResult))
        /**
         * Clearing lets each callback fire at most once; an event with no pending callback is
         * dropped.
         */
        wechatCallback = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: AliPayResultEvent) {
        val aliPayResult = AliPayResult(event.getResult())
        val isSuccess: Boolean
        val isCancel: Boolean
        val code: String
        val message: String
        // 6001 is a cancel; 8000 and 9000 both count as success, 8000 reporting message and detail
        // text; any other status is a failure whose code is that status.
        when (aliPayResult.resultStatus()) {
            "6001" -> {
                message = "取消支付"
                code = "6001"
                isSuccess = false
                isCancel = true
            }
            "8000" -> {
                message = aliPayResult.message() + ", " + aliPayResult.detail()
                code = "8000"
                isSuccess = true
                isCancel = false
            }
            "9000" -> {
                message = "支付成功"
                code = "9000"
                isSuccess = true
                isCancel = false
            }
            else -> {
                message = aliPayResult.message() + ", " + aliPayResult.detail()
                // A null resultStatus() reaches this branch, where !! throws.
                code = aliPayResult.resultStatus()!!
                isSuccess = false
                isCancel = false
            }
        }
        val payResult = PayResult(isSuccess, isCancel, message, code)
        aliPayCallback?.invoke(Result.success(payResult))
        aliPayCallback = null
    }

    companion object
}
