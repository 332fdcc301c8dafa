/*
 * Fills ChoseBankActivity's uuid, headers and params from its launch intent. uuid is copied
 * straight from its string extra. headers and params are JSON string extras that the router's
 * SerializationService turns into String-to-String maps. Each map checks for the service on its
 * own; without one, both log an error and keep their old values, but uuid is still set.
 */
package com.dji.store.biz.payment;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChoseBankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChoseBankActivity substitute = (ChoseBankActivity)target;
    // Needs no service, so uuid is set even when the map fields are not.
    substitute.uuid = substitute.getIntent().getStringExtra("uuid");
    if (null != serializationService) {
      substitute.headers = serializationService.parseObject(substitute.getIntent().getStringExtra("headers"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.Map<java.lang.String,java.lang.String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'headers' in class 'ChoseBankActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.params = serializationService.parseObject(substitute.getIntent().getStringExtra("params"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.Map<java.lang.String,java.lang.String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'params' in class 'ChoseBankActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
