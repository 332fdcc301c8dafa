/*
 * Fills InvoiceDetailActivity's injected field when ARouter.inject is called on it, copying the
 * Serializable "entity" extra into the field.
 */
package com.dji.store.biz.purchase.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.InvoiceEntity;

public class InvoiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceDetailActivity substitute = (InvoiceDetailActivity)target;
    // A missing extra yields null, which initView checks before use.
    substitute.entity = (InvoiceEntity)substitute.getIntent().getSerializableExtra("entity");
  }
}
