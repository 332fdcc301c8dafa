/*
 * Fills DjiGTIntentService's @Autowired field. inject looks up MessageCacheService through ARouter
 * navigation and assigns it to the target, so the target must be a DjiGTIntentService or the cast
 * throws ClassCastException.
 */
package com.dji.store.basic.ladder.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;

public class DjiGTIntentService$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DjiGTIntentService substitute = (DjiGTIntentService)target;
    substitute.messageCacheService = ARouter.getInstance().navigation(MessageCacheService.class);
  }
}
