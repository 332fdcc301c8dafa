package com.dji.store.biz.payment.service

import unnamed.PaymentResultCallback
import unnamed.bj
import unnamed.pi
import unnamed.sk2
import unnamed.tk2

internal class PaymentSubmitCallback(private val callback: PaymentResultCallback) : bj<tk2> {
    override fun onFailure(call: pi<tk2>, t: Throwable?) {
        callback.onFailure(if (t != null) t.toString() else "unexpected error")
    }

    /**
     * The raw body string is passed on unparsed. Only a missing body counts as failure.
     */
    override fun onResponse(call: pi<tk2>?, response: sk2<tk2>?) {
        val json = response?.a()?.D()
        if (json != null) {
            callback.onSuccess(json)
        } else {
            callback.onFailure("unexpected error")
        }
    }
}
