package com.dji.store.biz.payment.service

import org.json.JSONObject
import unnamed.PayCallback
import unnamed.bj
import unnamed.pi
import unnamed.sk2
import unnamed.tk2

internal class AlipayOrderCallback(private val callback: PayCallback) : bj<tk2> {
    override fun onFailure(call: pi<tk2>?, t: Throwable?) {
        callback.onFailure(if (t != null) t.toString() else "unexpected error")
    }

    override fun onResponse(call: pi<tk2>?, response: sk2<tk2>?) {
        val json = response?.a()?.D()
        // A null or malformed body, or any key missing along the path, ends in onFailure with a
        // fixed message.
        try {
            val dataJson = JSONObject(json).getJSONObject("data")
            val orderInfo = dataJson.getJSONObject("resp")
                .getJSONObject("drop_in_data")
                .getJSONObject("options")
                .getJSONObject("alipay_app")
                .getString("order_info")
            // The request ID is the uuid under data, not one taken from resp.
            val requestID = dataJson.getString("uuid")
            callback.onSuccess(orderInfo, requestID)
        } catch (e: Exception) {
            callback.onFailure("unexpected error")
        }
    }
}
