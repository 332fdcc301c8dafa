/*
 * Fills a GraySetActivity's webUrl field from the "webUrl" string extra of the intent that started
 * it, when ARouter runs injection on that activity.
 */
package com.dji.store.biz.plus.internaltest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GraySetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GraySetActivity substitute = (GraySetActivity)target;
    // Becomes null if the intent carries no such extra.
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
  }
}
