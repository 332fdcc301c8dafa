/*
 * Fills the @Autowired field of PicturesSelectActivity. inject looks up the router's
 * SerializationService, then copies the intent's "bundle" parcelable extra into the activity's
 * bundle field.
 */
package com.dji.store.biz.plus.me;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PicturesSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PicturesSelectActivity substitute = (PicturesSelectActivity)target;
    // The field becomes null when the intent has no "bundle" extra, and initData handles that
    // case.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
  }
}
