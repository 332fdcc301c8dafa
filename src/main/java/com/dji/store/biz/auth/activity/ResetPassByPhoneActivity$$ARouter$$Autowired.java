/*
 * Copies navigation extras into a ResetPassByPhoneActivity when the activity calls ARouter's
 * inject in onCreate. loginUserName comes from its string extra. needAwaitSetCookie comes from its
 * boolean extra and keeps the field's current value when that extra is absent.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetPassByPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPassByPhoneActivity substitute = (ResetPassByPhoneActivity)target;
    substitute.loginUserName = substitute.getIntent().getStringExtra("loginUserName");
    substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
  }
}
