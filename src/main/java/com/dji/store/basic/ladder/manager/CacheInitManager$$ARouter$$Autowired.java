/*
 * Sets CacheInitManager's messageCacheService by fetching the MessageCacheService provider from
 * ARouter; ARouter.inject(this) in that class's constructor runs this injector.
 */
package com.dji.store.basic.ladder.manager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;

public class CacheInitManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CacheInitManager, or this cast throws ClassCastException.
    CacheInitManager substitute = (CacheInitManager)target;
    substitute.messageCacheService = ARouter.getInstance().navigation(MessageCacheService.class);
  }
}
