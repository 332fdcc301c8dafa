/*
 * Router injector that copies the activity's launch-intent extras into its three autowired fields;
 * the activity's onCreate calls it before reading them.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserLoginByPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLoginByPasswordActivity substitute = (UserLoginByPasswordActivity)target;
    substitute.loginUserName = substitute.getIntent().getStringExtra("loginUserName");
    // Boolean extras default to the field's current value, so a missing extra leaves the field as
    // it was.
    substitute.loginCheck = substitute.getIntent().getBooleanExtra("loginCheck", substitute.loginCheck);
    substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
  }
}
