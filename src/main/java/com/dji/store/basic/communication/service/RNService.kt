package com.dji.store.basic.communication.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.EventType

/**
 * ARouter provider interface, so implementations are resolved through ARouter.
 */
interface RNService : IProvider {
    fun sendEvent(type: EventType, event: EventModel)

    fun callRn(type: EventType, params: String)
}
