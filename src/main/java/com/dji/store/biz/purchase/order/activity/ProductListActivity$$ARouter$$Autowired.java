/*
 * Fills ProductListActivity's autowired fields from its launch Intent when ARouter injects it. The
 * "productSlugList" extra is a string that the SerializationService, looked up through ARouter,
 * parses into a List<String>. Without that service the field is left unassigned and an error is
 * logged. "couponCode" is read as a plain string extra.
 */
package com.dji.store.biz.purchase.order.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ProductListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductListActivity substitute = (ProductListActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps List<String> as the target type for parsing.
      substitute.productSlugList = serializationService.parseObject(substitute.getIntent().getStringExtra("productSlugList"), new com.alibaba.android.arouter.facade.model.TypeWrapper<List<java.lang.String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'productSlugList' in class 'ProductListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.couponCode = substitute.getIntent().getStringExtra("couponCode");
  }
}
