/*
 * Fills UserOnlineManager's autowired field by looking the service up through ARouter's navigation
 * registry. UserOnlineManager's constructor reaches this class through ARouter.inject(this).
 */
package com.dji.store.biz.auth.manager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.ApplicationConfigService;

public class UserOnlineManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means inject must be handed a UserOnlineManager; any other target throws
    // ClassCastException.
    UserOnlineManager substitute = (UserOnlineManager)target;
    substitute.applicationConfigService = ARouter.getInstance().navigation(ApplicationConfigService.class);
  }
}
