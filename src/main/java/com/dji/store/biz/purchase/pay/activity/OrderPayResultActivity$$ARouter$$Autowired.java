/*
 * Implements ARouter's ISyringe for OrderPayResultActivity: it sets the activity's orderData field
 * from the launching intent's serializable extra "orderData".
 */
package com.dji.store.biz.purchase.pay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.OrderIntentModel;

public class OrderPayResultActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderPayResultActivity substitute = (OrderPayResultActivity) target;
        // getSerializableExtra returns null when the extra is absent, so orderData stays null. A
        // value of another type fails the cast.
        substitute.orderData = (OrderIntentModel) substitute.getIntent().getSerializableExtra("orderData");
    }
}
