/*
 * When ARouter.inject(this) runs in AddressPredictActivity.onCreate, this class copies the
 * launching Intent's "inputText" string extra into that activity's inputText field. The target
 * passed to inject must be an AddressPredictActivity, or the cast throws ClassCastException.
 */
package com.dji.store.biz.purchase.address.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressPredictActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AddressPredictActivity substitute = (AddressPredictActivity) target;
        substitute.inputText = substitute.getIntent().getStringExtra("inputText");
    }
}
