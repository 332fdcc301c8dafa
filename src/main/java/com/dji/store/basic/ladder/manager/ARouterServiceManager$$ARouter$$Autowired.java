/*
 * Sets ARouterServiceManager's userOnlineManagerService by fetching the UserOnlineManagerService
 * provider from ARouter; ARouter.inject(this) in that class's constructor runs this injector.
 */
package com.dji.store.basic.ladder.manager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.UserOnlineManagerService;

public class ARouterServiceManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ARouterServiceManager, or this cast throws ClassCastException.
    ARouterServiceManager substitute = (ARouterServiceManager)target;
    substitute.userOnlineManagerService = ARouter.getInstance().navigation(UserOnlineManagerService.class);
  }
}
