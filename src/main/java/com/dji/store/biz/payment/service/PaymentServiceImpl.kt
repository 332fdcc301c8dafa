/*
 * Starts Alipay app payments, checks payments through a prepay step, and posts a store order's
 * result as a payment order. pay requests a transaction and lets AlipayOrderCallback extract the
 * order string. checkPayment fetches prepay info, then PrepayCallback submits it and
 * PaymentSubmitCallback returns the raw reply. createOrder chains two requests: store results
 * first, then the v3 result request. A failure at either step ends the chain at the same callback.
 */
package com.dji.store.biz.payment.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dji.store.basic.communication.service.PaymentService
import com.dji.store.basic.ladder.base.application.BaseApplication
import com.dji.store.biz.payment.network.PaymentRequest
import unnamed.PayCallback
import unnamed.PaymentResultCallback
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.PayApi
import unnamed.PaymentUtils
import unnamed.StoreApi

@Route(path = "/payment/PaymentServiceImpl")
class PaymentServiceImpl : PaymentService {
    /**
     * Nothing is set up here; the service keeps no state between calls.
     */
    override fun init(applicationContext: Context?) {
    }

    override fun pay(orderUUID: String, callback: PayCallback) {
        val params = HashMap<String, String>()
        // This is the only parameter sent; the order itself goes separately as orderUUID.
        params["payment_type"] = "ALIPAY_APP"
        PaymentRequest.getInstance().createTransaction(
            PaymentUtils.getRequestHeaders(BaseApplication.getApplication()), params, orderUUID,
            AlipayOrderCallback(callback)
        )
    }

    override fun checkPayment(orderUUID: String, callback: PaymentResultCallback) {
        PaymentUtils.getPrepayInfo(orderUUID, PrepayCallback(callback))
    }

    /** As the overseas pay page does: the store order's result, posted as the payment order. */
    override fun createOrder(storeOrderId: String, callback: PaymentResultCallback) {
        StoreApi.getStoreResults(storeOrderId, object : PayApi.ResultCallback<JSONObject> {
            override fun onFailure(message: String?) {
                callback.onFailure(message)
            }

            override fun onSuccess(storeResult: JSONObject) {
                val commonParams = StoreApi.getCommonParams(BaseApplication.getApplication())
                // This second request runs only after the store results arrive, and it sends them
                // as their JSON string.
                PaymentRequest.getInstance().getResultFromV3(commonParams, storeResult.toString(), object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFailure(t.message)
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val body = response.body()?.string()
                        // Success needs both a 2xx status and a body; otherwise the HTTP status
                        // message is passed on, for example for a 500 reply.
                        if (response.isSuccessful && body != null) callback.onSuccess(body) else callback.onFailure(response.message())
                    }
                })
            }
        })
    }
}
