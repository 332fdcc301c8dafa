/*
 * Fills RNMainActivity's routed fields from its launch Intent. inject casts the target, copies the
 * "moduleName" string extra and casts the "props" serializable extra to a HashMap. Either field
 * stays null when its extra is absent.
 */
package com.dji.store.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

public class RNMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RNMainActivity substitute = (RNMainActivity)target;
    substitute.moduleName = substitute.getIntent().getStringExtra("moduleName");

    substitute.props = (HashMap<String, Object>)substitute.getIntent().getSerializableExtra("props");

  }
}
