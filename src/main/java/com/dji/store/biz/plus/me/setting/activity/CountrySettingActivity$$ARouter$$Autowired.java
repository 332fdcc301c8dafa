/*
 * Fills CountrySettingActivity's @Autowired service fields when its onCreate calls
 * ARouter.getInstance().inject(this). Each service is looked up by its interface class through
 * ARouter navigation and assigned to the matching field, so switchCountry can use both services
 * afterwards.
 */
package com.dji.store.biz.plus.me.setting.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.ApplicationConfigService;
import com.dji.store.basic.communication.service.ProductInfoManagerService;

public class CountrySettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CountrySettingActivity substitute = (CountrySettingActivity)target;
    substitute.mProductInfoManagerService = ARouter.getInstance().navigation(ProductInfoManagerService.class);
    substitute.applicationConfigService = ARouter.getInstance().navigation(ApplicationConfigService.class);
  }
}
