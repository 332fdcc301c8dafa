/*
 * Turns the HTTP reply to a transaction request into a PayCallback result. It reads the Alipay
 * order string and the uuid from the JSON body, and reports a network error as onFailure.
 */
package com.dji.store.biz.payment.service

import org.json.JSONObject
import unnamed.PayCallback
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody

internal class AlipayOrderCallback(private val callback: PayCallback) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        callback.onFailure(if (t != null) t.toString() else "unexpected error")
    }

    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        val json = response?.body()?.string()
        try {
            // A null or non-JSON body, or any missing key along the path, throws into the catch,
            // so success is reported only when both values exist.
            val dataJson = JSONObject(json).getJSONObject("data")
            val orderInfo = dataJson.getJSONObject("resp")
                .getJSONObject("drop_in_data")
                .getJSONObject("options")
                .getJSONObject("alipay_app")
                .getString("order_info")
            val requestID = dataJson.getString("uuid")
            callback.onSuccess(orderInfo, requestID)
        } catch (e: Exception) {
            callback.onFailure("unexpected error")
        }
    }
}
