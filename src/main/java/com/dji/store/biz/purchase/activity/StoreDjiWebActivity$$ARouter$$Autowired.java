/*
 * Looks up ARouter's SerializationService and fills the target activity's webUrl field from the
 * launching Intent's "webUrl" string extra; the activity's onCreate runs this through
 * ARouter.getInstance().inject.
 */
package com.dji.store.biz.purchase.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreDjiWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any other object.
    StoreDjiWebActivity substitute = (StoreDjiWebActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
  }
}
