package com.dji.store.biz.payment.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dji.store.basic.communication.service.PaymentService
import com.dji.store.basic.ladder.base.application.BaseApplication
import com.dji.store.biz.payment.network.PaymentRequest
import unnamed.PayCallback
import unnamed.PaymentResultCallback
import unnamed.PaymentUtils

/**
 * ARouter lookups on this path resolve to this implementation.
 */
@Route(path = "/payment/PaymentServiceImpl")
class PaymentServiceImpl : PaymentService {
    override fun init(applicationContext: Context?) {
    }

    override fun pay(orderUUID: String, callback: PayCallback) {
        val params = HashMap<String, String>()
        // ALIPAY_APP must match the alipay_app key that AlipayOrderCallback reads from the
        // response.
        params["payment_type"] = "ALIPAY_APP"
        PaymentRequest.getInstance().createTransaction(
            PaymentUtils.getRequestHeaders(BaseApplication.getApplication()), params, orderUUID,
            AlipayOrderCallback(callback)
        )
    }

    override fun checkPayment(orderUUID: String, callback: PaymentResultCallback) {
        // The prepay info is fetched first, and PrepayCallback then submits it.
        PaymentUtils.getPrepayInfo(orderUUID, PrepayCallback(callback))
    }

}
