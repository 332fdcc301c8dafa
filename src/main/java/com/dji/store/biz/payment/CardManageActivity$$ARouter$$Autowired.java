/*
 * Fills CardManageActivity's cardInfo from the "cardInfo" string extra of its launch intent,
 * parsed by the router's SerializationService as a List of PayViewModel. The service is fetched
 * again on each call; without a registered one, an error is logged and the field is left
 * untouched.
 */
package com.dji.store.biz.payment;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class CardManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CardManageActivity substitute = (CardManageActivity)target;
    if (null != serializationService) {
      substitute.cardInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("cardInfo"), new com.alibaba.android.arouter.facade.model.TypeWrapper<List<com.dji.store.biz.payment.models.PayViewModel>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'cardInfo' in class 'CardManageActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
