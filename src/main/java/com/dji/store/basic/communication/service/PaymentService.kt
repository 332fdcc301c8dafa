package com.dji.store.basic.communication.service

import com.alibaba.android.arouter.facade.template.IProvider

import unnamed.PayCallback
import unnamed.PaymentResultCallback

/**
 * Lookup goes through ARouter; results arrive through the callbacks, not return values.
 */
interface PaymentService : IProvider {
    fun pay(orderId: String, callback: PayCallback)
    fun checkPayment(orderId: String, callback: PaymentResultCallback)

    /** Creates the payment order of a store order; the server's JSON answers. */
    fun createOrder(storeOrderId: String, callback: PaymentResultCallback)
}
