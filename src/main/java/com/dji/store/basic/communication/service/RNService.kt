/*
 * ARouter provider contract that sends either an EventModel or a raw string payload, each tagged
 * with an EventAction.
 */
package com.dji.store.basic.communication.service

import com.alibaba.android.arouter.facade.template.IProvider

interface RNService : IProvider {
    fun sendEvent(type: EventAction, event: EventModel)

    fun callRn(type: EventAction, params: String)
}
