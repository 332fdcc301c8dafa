/*
 * Sets BuildConfigConstant's buildConfigService by fetching the BuildConfigService provider from
 * ARouter; ARouter.inject(this) in that class's constructor runs this injector.
 */
package com.dji.store.basic.ladder.constant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.BuildConfigService;

public class BuildConfigConstant$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BuildConfigConstant, or this cast throws ClassCastException.
    BuildConfigConstant substitute = (BuildConfigConstant)target;
    substitute.buildConfigService = ARouter.getInstance().navigation(BuildConfigService.class);
  }
}
