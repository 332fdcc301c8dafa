/*
 * Fills the @Autowired fields of a PayImplement through ARouter: inject casts the given object and
 * sets its paymentService from ARouter's service lookup.
 */
package com.dji.store.flutter.channel.implement

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dji.store.basic.communication.service.PaymentService

class `PayImplement$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any object other than a PayImplement, including
        // null.
        val substitute =
            `object` as PayImplement
        substitute.paymentService =
            ARouter.getInstance().navigation(PaymentService::class.java)
    }
}
