/*
 * Copies the launch Intent's extras into AddressEditEnActivity's autowired fields when ARouter
 * injects the activity. The fields are the serialized address model, two int codes and a coupon
 * string. The activity must call inject before it reads any of these fields.
 */
package com.dji.store.biz.purchase.address.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.AddressModel;

public class AddressEditEnActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressEditEnActivity substitute = (AddressEditEnActivity)target;
    substitute.addressData = (AddressModel) substitute.getIntent().getSerializableExtra("addressData");
    // The field's current value is the default, so a missing extra leaves what the field already
    // held, which is 0 unless set earlier.
    substitute.addressType = substitute.getIntent().getIntExtra("addressType", substitute.addressType);
    substitute.addressFrom = substitute.getIntent().getIntExtra("addressFrom", substitute.addressFrom);
    substitute.couponCode = substitute.getIntent().getStringExtra("couponCode");
  }
}
