/*
 * Copies four launch-intent booleans into the matching UserLoginActivity fields when the router
 * injects the screen. Each extra's key equals its field name.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLoginActivity substitute = (UserLoginActivity)target;
    // The field's current value is the default, so a field keeps its initial value when the caller
    // sent no such extra.
    substitute.loginCheck = substitute.getIntent().getBooleanExtra("loginCheck", substitute.loginCheck);
    substitute.isSimLogin = substitute.getIntent().getBooleanExtra("isSimLogin", substitute.isSimLogin);
    substitute.useBackIcon = substitute.getIntent().getBooleanExtra("useBackIcon", substitute.useBackIcon);
    substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
  }
}
