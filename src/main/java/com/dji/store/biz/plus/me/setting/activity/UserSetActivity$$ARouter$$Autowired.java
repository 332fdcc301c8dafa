package com.dji.store.biz.plus.me.setting.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.UserOnlineManagerService;

public class UserSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserSetActivity substitute = (UserSetActivity)target;
    substitute.mUserOnlineManagerService = ARouter.getInstance().navigation(UserOnlineManagerService.class);
  }
}
