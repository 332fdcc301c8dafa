/*
 * Fills StorePayWebActivity's route fields from its launching Intent when ARouter.inject is called
 * on that activity.
 */
package com.dji.store.biz.purchase.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StorePayWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        StorePayWebActivity substitute = (StorePayWebActivity) target;
        substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
        // If the webPayTag extra is missing, the field keeps its current value, 0 unless already
        // set, and initData then copies that value into payType.
        substitute.webPayTag = substitute.getIntent().getIntExtra("webPayTag", substitute.webPayTag);
    }
}
