/*
 * Copies the "keyFrom" string extra from the launching intent into a SearchActivity's keyFrom
 * field when ARouter injects it, leaving the field null when the extra is absent.
 */
package com.dji.store.biz.purchase.search.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.keyFrom = substitute.getIntent().getStringExtra("keyFrom");
  }
}
