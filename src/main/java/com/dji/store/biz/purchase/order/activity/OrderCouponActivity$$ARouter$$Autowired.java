/*
 * Fills the routed coupon activity's two autowired fields from the Intent that launched it,
 * looking up the router's SerializationService on every inject call. The coupon code is read
 * directly as a string extra.
 */
package com.dji.store.biz.purchase.order.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.ProductIdEntity;

import java.util.List;

public class OrderCouponActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderCouponActivity substitute = (OrderCouponActivity)target;
    substitute.orderCouponCode = substitute.getIntent().getStringExtra("orderCouponCode");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic List<ProductIdEntity> type so the
      // service can build typed elements; without a service the field keeps its previous value.
      substitute.productIdList = serializationService.parseObject(substitute.getIntent().getStringExtra("productIdList"), new TypeWrapper<List<ProductIdEntity>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'productIdList' in class 'OrderCouponActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
