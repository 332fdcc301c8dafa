/*
 * Copies the route's intent extras into a UserCenterActivity's fields and looks up the
 * serialization service on each call. When the intent lacks "userId" or "userIsStore", those
 * fields keep their current values, while uid is taken straight from the "uid" string extra.
 */
package com.dji.store.biz.plus.me.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    UserCenterActivity substitute = (UserCenterActivity)target;
    substitute.userId = substitute.getIntent().getIntExtra("userId", substitute.userId);
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.userIsStore = substitute.getIntent().getBooleanExtra("userIsStore", substitute.userIsStore);
  }
}
