/*
 * ARouter calls inject with a ResetPassByEmailSuccessActivity to copy the launching Intent's
 * "loginUserName" string extra into that activity's loginUserName field. The field is null when
 * the Intent has no such extra.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetPassByEmailSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPassByEmailSuccessActivity substitute = (ResetPassByEmailSuccessActivity)target;
    substitute.loginUserName = substitute.getIntent().getStringExtra("loginUserName");
  }
}
