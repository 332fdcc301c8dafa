/*
 * ARouter injector that copies the "couponNewCodes" intent extra into the matching field of the
 * CouponListActivity passed to inject.
 */
package com.dji.store.biz.purchase.coupon.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.coupon.CoupResultModel;

public class CouponListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponListActivity substitute = (CouponListActivity)target;
    // A missing extra leaves the field null, and an extra of another serializable type throws
    // ClassCastException at this cast.
    substitute.couponNewCodes = (CoupResultModel) substitute.getIntent().getSerializableExtra("couponNewCodes");
  }
}
