/*
 * Passes the raw body of a submit reply to PaymentResultCallback. A network error or a missing
 * body becomes onFailure; Retrofit gives no body on a non-2xx reply, so those also end as failure.
 */
package com.dji.store.biz.payment.service

import unnamed.PaymentResultCallback
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody

internal class PaymentSubmitCallback(private val callback: PaymentResultCallback) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
        callback.onFailure(if (t != null) t.toString() else "unexpected error")
    }

    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        val json = response?.body()?.string()
        if (json != null) {
            callback.onSuccess(json)
        } else {
            callback.onFailure("unexpected error")
        }
    }
}
