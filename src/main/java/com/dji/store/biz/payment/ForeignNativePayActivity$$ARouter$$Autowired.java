/*
 * Fills the target ForeignNativePayActivity's fields from its launch Intent. "orderData" is read
 * as a serializable OrderIntentModel and stays null when the extra is absent. "orderFrom" is read
 * as an int that keeps the field's current value, 0 on a fresh activity, when the extra is
 * missing.
 */
package com.dji.store.biz.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForeignNativePayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForeignNativePayActivity substitute = (ForeignNativePayActivity)target;
    substitute.orderData = (com.dji.store.basic.ladder.model.OrderIntentModel) substitute.getIntent().getSerializableExtra("orderData");
    substitute.orderFrom = substitute.getIntent().getIntExtra("orderFrom", substitute.orderFrom);
  }
}
