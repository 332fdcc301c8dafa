/*
 * ARouter injector that copies the launch intent's extras into the two autowired fields of the
 * AddressListActivity passed to inject.
 */
package com.dji.store.biz.purchase.address.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;

public class AddressListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressListActivity substitute = (AddressListActivity)target;
    // If the addressFrom extra is missing, the field keeps its current value; if the addressData
    // extra is missing, the field becomes null.
    substitute.addressFrom = substitute.getIntent().getIntExtra("addressFrom", substitute.addressFrom);
    substitute.addressData = (AddressModel) substitute.getIntent().getSerializableExtra("addressData");
  }
}
