/*
 * Copies the launch intent's extras into a SocialLoginActivity's fields when ARouter injects it.
 * The int and boolean extras fall back to the field's current value, while the two string extras
 * become null when absent.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SocialLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    SocialLoginActivity substitute = (SocialLoginActivity)target;
    substitute.platform = substitute.getIntent().getIntExtra("platform", substitute.platform);
    substitute.oauthTicket = substitute.getIntent().getStringExtra("oauthTicket");
    substitute.email = substitute.getIntent().getStringExtra("email");
    substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
  }
}
