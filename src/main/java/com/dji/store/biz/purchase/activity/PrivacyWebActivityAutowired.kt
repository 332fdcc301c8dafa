/*
 * Copies the launching Intent's "webUrl" string extra into PrivacyWebActivity.webUrl when ARouter
 * injects the activity; casting any other target throws ClassCastException.
 */
package com.dji.store.biz.purchase.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<target class>$$ARouter$$Autowired"
class `PrivacyWebActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        val substitute: PrivacyWebActivity = target as PrivacyWebActivity
        substitute.webUrl = substitute.getIntent().getStringExtra("webUrl")
    }

}
