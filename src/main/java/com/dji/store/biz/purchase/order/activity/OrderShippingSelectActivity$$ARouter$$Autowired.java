/*
 * Copies the launch Intent's extras into the autowired fields of OrderShippingSelectActivity when
 * ARouter injects it. The coupon, currency and currency symbol are read as plain string extras,
 * and the address is read as a Serializable extra. The two list fields arrive as strings and are
 * parsed into typed lists by a SerializationService looked up through ARouter. If no such service
 * is found, those lists are left unassigned and an error is logged instead.
 */
package com.dji.store.biz.purchase.order.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class OrderShippingSelectActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call; it is null when no SerializationService implementation
   * is registered with ARouter.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderShippingSelectActivity substitute = (OrderShippingSelectActivity)target;
    substitute.couponCode = substitute.getIntent().getStringExtra("couponCode");
    substitute.orderCurrency = substitute.getIntent().getStringExtra("orderCurrency");
    substitute.orderCurrencySymbol = substitute.getIntent().getStringExtra("orderCurrencySymbol");
    // The extra must hold an AddressModel or the cast throws; a missing extra leaves the field
    // null.
    substitute.addressData = (com.dji.store.basic.ladder.model.AddressModel) substitute.getIntent().getSerializableExtra("addressData");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type List<ShippingModel>, so the
      // parser can build typed elements rather than untyped ones.
      substitute.shipMethodList = serializationService.parseObject(substitute.getIntent().getStringExtra("shipMethodList"), new com.alibaba.android.arouter.facade.model.TypeWrapper<List<com.dji.store.basic.ladder.model.ShippingModel>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'shipMethodList' in class 'OrderShippingSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.productIdList = serializationService.parseObject(substitute.getIntent().getStringExtra("productIdList"), new com.alibaba.android.arouter.facade.model.TypeWrapper<List<com.dji.store.basic.ladder.model.ProductIdEntity>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'productIdList' in class 'OrderShippingSelectActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
