/*
 * Copies the "selectTab" and "addressModel" intent extras into the matching fields of an
 * InvoiceEditActivity when ARouter injects it.
 */
package com.dji.store.biz.purchase.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;

public class InvoiceEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceEditActivity substitute = (InvoiceEditActivity)target;
    // If the extra is missing, selectTab keeps its current value, which is 0 for a new activity.
    substitute.selectTab = substitute.getIntent().getIntExtra("selectTab", substitute.selectTab);
      substitute.addressModel = (com.dji.store.basic.ladder.model.AddressModel) substitute.getIntent().getSerializableExtra("addressModel");
  }
}
