/*
 * Injects the two service fields of AccountFragment by looking each one up through the ARouter
 * singleton by its interface type. The target is cast without a check, so it must be an
 * AccountFragment; ARouter.getInstance().inject(this) in that fragment's onCreate reaches this
 * class.
 */
package com.dji.store.biz.plus.me.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.RNService;
import com.dji.store.basic.communication.service.UserOnlineManagerService;

public class AccountFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountFragment substitute = (AccountFragment)target;
    substitute.rnService = ARouter.getInstance().navigation(RNService.class);
    substitute.mUserOnlineManagerService = ARouter.getInstance().navigation(UserOnlineManagerService.class);
  }
}
