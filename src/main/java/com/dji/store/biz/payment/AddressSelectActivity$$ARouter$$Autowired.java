/*
 * Fills AddressSelectActivity's addressList from its launch intent: the router's
 * SerializationService parses the "addressList" string extra into a List of AddressModel. The
 * service is looked up again on each inject call; when none is registered, an error is logged and
 * the field keeps its value.
 */
package com.dji.store.biz.payment;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class AddressSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressSelectActivity substitute = (AddressSelectActivity)target;
    if (null != serializationService) {
      substitute.addressList = serializationService.parseObject(substitute.getIntent().getStringExtra("addressList"), new com.alibaba.android.arouter.facade.model.TypeWrapper<List<com.dji.store.basic.ladder.model.AddressModel>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'addressList' in class 'AddressSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
