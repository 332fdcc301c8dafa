/*
 * Copies the extras of StoreWebActivity's launching Intent into the activity's @Autowired fields,
 * and looks up its two service fields through ARouter. ARouter.inject in StoreWebActivity.onCreate
 * runs it.
 */
package com.dji.store.biz.purchase.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.HomeActivityService;
import com.dji.store.basic.communication.service.MessageCacheService;
import com.dji.store.basic.ladder.model.JsInvoice;

public class StoreWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreWebActivity substitute = (StoreWebActivity)target;
    // If the extra is missing, jsInvoice is left null, and handleStoreJs answers "getInvoice" with
    // an error callback.
    substitute.jsInvoice = (JsInvoice) substitute.getIntent().getSerializableExtra("jsInvoice");
    substitute.homeActivityService = ARouter.getInstance().navigation(HomeActivityService.class);
    substitute.messageCacheService = ARouter.getInstance().navigation(MessageCacheService.class);
    // getStringExtra returns null for a missing key, so every String field here can end up null.
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.commoditySource = substitute.getIntent().getStringExtra("commoditySource");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    // Primitive extras fall back to the field's current value, so a missing extra keeps the
    // field's initializer.
    substitute.requestH5 = substitute.getIntent().getBooleanExtra("requestH5", substitute.requestH5);
    substitute.couponCode = substitute.getIntent().getStringExtra("couponCode");
    substitute.productCover = substitute.getIntent().getStringExtra("productCover");
    substitute.productSlug = substitute.getIntent().getStringExtra("productSlug");
    substitute.forbidWebCartShow = substitute.getIntent().getBooleanExtra("forbidWebCartShow", substitute.forbidWebCartShow);
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
    substitute.messageNewsId = substitute.getIntent().getIntExtra("messageNewsId", substitute.messageNewsId);
    // The default unboxes the Boolean field, so shouldBackToHome must be non-null before inject
    // runs; its "= false" initializer ensures this.
    substitute.shouldBackToHome = substitute.getIntent().getBooleanExtra("shouldBackToHome", substitute.shouldBackToHome);
  }
}
