/*
 * Fills the target PayModule's paymentService field with the PaymentService that the router finds
 * for that interface.
 */
package com.dji.store.modules;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.PaymentService;

public class PayModule$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target type fails this cast.
    PayModule substitute = (PayModule)target;
    substitute.paymentService = ARouter.getInstance().navigation(PaymentService.class);
  }
}
