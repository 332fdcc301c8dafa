/*
 * Copies the launching intent's string extras "categorySlug" and "title" into the same-named
 * fields of the activity passed to inject. The activity calls ARouter's inject in onCreate, before
 * it reads either field.
 */
package com.dji.store.biz.purchase.category.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewCategoryDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewCategoryDetailActivity substitute = (NewCategoryDetailActivity)target;
    substitute.categorySlug = substitute.getIntent().getStringExtra("categorySlug");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
