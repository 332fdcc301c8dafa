/*
 * This is the second step of a payment check. Prepay data is posted as the order body with request
 * headers, and the reply goes to PaymentSubmitCallback. A failure or null data ends the flow at
 * the caller's callback.
 */
package com.dji.store.biz.payment.service

import com.dji.store.basic.ladder.base.application.BaseApplication
import com.dji.store.biz.payment.network.PaymentRequest
import org.json.JSONObject
import unnamed.NetworkClient
import unnamed.PaymentResultCallback
import unnamed.PaymentUtils

internal class PrepayCallback(private val callback: PaymentResultCallback) : NetworkClient.ResponseCallback<JSONObject>() {
    override fun onFailure(msg: String) {
        callback.onFailure(msg)
    }

    override fun onSuccess(data: JSONObject?) {
        if (data != null) {
            PaymentRequest.getInstance().postOrderBody(PaymentUtils.getRequestHeaders(BaseApplication.getApplication()),
                data.toString(), PaymentSubmitCallback(callback))
        } else {
            callback.onFailure("empty prepay response")
        }
    }
}
