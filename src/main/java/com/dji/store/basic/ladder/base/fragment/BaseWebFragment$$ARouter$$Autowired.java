/*
 * Fills a BaseWebFragment's alipayService field from ARouter's service registry when inject is
 * called. The fragment's onCreate calls ARouter inject(this), which reaches this class, so the
 * service is set before any page loads.
 */
package com.dji.store.basic.ladder.base.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.AlipayService;

public class BaseWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebFragment substitute = (BaseWebFragment)target;
    substitute.alipayService = ARouter.getInstance().navigation(AlipayService.class);
  }
}
