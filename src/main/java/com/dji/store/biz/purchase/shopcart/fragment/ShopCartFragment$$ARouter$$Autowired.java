/*
 * Fills ShopCartFragment's @Autowired homeActivityService when onCreate calls
 * ARouter.getInstance().inject(this). inject casts the target to the fragment, asks ARouter for
 * the HomeActivityService provider by its interface and assigns whatever comes back.
 */
package com.dji.store.biz.purchase.shopcart.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.HomeActivityService;

public class ShopCartFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopCartFragment substitute = (ShopCartFragment)target;
    substitute.homeActivityService = ARouter.getInstance().navigation(HomeActivityService.class);
  }
}
