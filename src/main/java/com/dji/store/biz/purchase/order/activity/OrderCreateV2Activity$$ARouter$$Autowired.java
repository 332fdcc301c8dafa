/*
 * Fills the routed fields of the checkout activity from its launch Intent: the address model is
 * read as a serializable extra under "addressData" and the string under "variantExt".
 */
package com.dji.store.biz.purchase.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;

public class OrderCreateV2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderCreateV2Activity substitute = (OrderCreateV2Activity)target;
    // An extra that is absent from the Intent leaves the field null, which the activity then
    // treats as "no address chosen".
    substitute.addressData = (AddressModel)substitute.getIntent().getSerializableExtra("addressData");
    substitute.variantExt = substitute.getIntent().getStringExtra("variantExt");
  }
}
