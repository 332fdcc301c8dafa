/*
 * Copies launch-intent extras into the activity's routed fields when ARouter injects it. The
 * ticket string has no default and is null when the extra is absent; the boolean keeps the field's
 * current value as its default.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeChatLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WeChatLoginActivity substitute = (WeChatLoginActivity)target;
    substitute.oauthTicket = substitute.getIntent().getStringExtra("oauthTicket");
    substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
  }
}
