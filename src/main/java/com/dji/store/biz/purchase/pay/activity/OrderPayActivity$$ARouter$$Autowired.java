/*
 * Fills the @Autowired fields of OrderPayActivity when ARouter.inject is called. The order model,
 * source, id and URL are read from the launching Intent's extras by key, and the payment service
 * is looked up through ARouter navigation.
 */
package com.dji.store.biz.purchase.pay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.PaymentService;
import com.dji.store.basic.ladder.model.OrderIntentModel;

public class OrderPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderPayActivity substitute = (OrderPayActivity)target;
    substitute.orderData = (OrderIntentModel) substitute.getIntent().getSerializableExtra("orderData");
    // A missing "orderFrom" extra keeps the field's current value, 0 unless it was set earlier.
    substitute.orderFrom = substitute.getIntent().getIntExtra("orderFrom", substitute.orderFrom);
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.orderUrl = substitute.getIntent().getStringExtra("orderUrl");
    substitute.paymentService = ARouter.getInstance().navigation(PaymentService.class);
  }
}
