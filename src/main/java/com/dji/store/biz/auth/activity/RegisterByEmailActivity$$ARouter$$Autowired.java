/*
 * Copies the loginCheck, loginUserName and needAwaitSetCookie extras from the target activity's
 * launching Intent into its fields. It runs when the activity asks ARouter to inject itself.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterByEmailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterByEmailActivity substitute = (RegisterByEmailActivity)target;
    // If an extra is absent, each boolean keeps its current field value, while loginUserName
    // becomes null.
    substitute.loginCheck = substitute.getIntent().getBooleanExtra("loginCheck", substitute.loginCheck);
    substitute.loginUserName = substitute.getIntent().getStringExtra("loginUserName");
    substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
  }
}
