/*
 * Reads this screen's routing parameters from the launching intent and stores them in the
 * activity's fields. Both int extras default to the field's current value when absent, usually 0,
 * which onCreate then maps to its own defaults.
 */
package com.dji.store.biz.purchase.address.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;

public class AddressEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched on every inject call, but none of the four fields read below uses it; all come
    // straight from intent extras.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressEditActivity substitute = (AddressEditActivity)target;
    substitute.addressData = (AddressModel) substitute.getIntent().getSerializableExtra("addressData");
    substitute.addressType = substitute.getIntent().getIntExtra("addressType", substitute.addressType);
    substitute.addressFrom = substitute.getIntent().getIntExtra("addressFrom", substitute.addressFrom);
    substitute.couponCode = substitute.getIntent().getStringExtra("couponCode");
  }
}
