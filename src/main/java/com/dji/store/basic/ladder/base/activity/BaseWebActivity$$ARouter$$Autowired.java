/*
 * Fills the @Autowired field of a BaseWebActivity. inject casts the target to that activity and
 * assigns its payment service from ARouter's navigation lookup by interface class.
 * BaseWebActivity.onCreate starts this through ARouter.inject.
 */
package com.dji.store.basic.ladder.base.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.AlipayService;

public class BaseWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebActivity substitute = (BaseWebActivity)target;
    substitute.alipayService = ARouter.getInstance().navigation(AlipayService.class);
  }
}
