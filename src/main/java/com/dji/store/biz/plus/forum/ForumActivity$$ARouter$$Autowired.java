/*
 * Called by ARouter.inject on a ForumActivity, it copies the launching Intent's targetUrl string
 * extra into the activity's targetUrl field.
 */
package com.dji.store.biz.plus.forum;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForumActivity substitute = (ForumActivity)target;
    // This is null when the extra is absent, and initData then falls back to the forum URL.
    substitute.targetUrl = substitute.getIntent().getStringExtra("targetUrl");
  }
}
