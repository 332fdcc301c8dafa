/*
 * Fills the activity's @Autowired fields from the intent that launched it: the serialized order
 * view model under "orderInfo" and the strings "uuid", "paymentId" and "paymentSessionId".
 */
package com.dji.store.biz.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.biz.payment.models.PayViewModel;

public class AddNewCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target object, and an extra absent from the
    // intent leaves its field null.
    AddNewCardActivity substitute = (AddNewCardActivity)target;
    substitute.orderInfo = (PayViewModel) substitute.getIntent().getSerializableExtra("orderInfo");
    substitute.uuid = substitute.getIntent().getStringExtra("uuid");
    substitute.paymentId = substitute.getIntent().getStringExtra("paymentId");
    substitute.paymentSessionId = substitute.getIntent().getStringExtra("paymentSessionId");
  }
}
