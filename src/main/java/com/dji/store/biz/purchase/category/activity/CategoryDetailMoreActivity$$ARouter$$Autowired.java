/*
 * When ARouter.inject(this) runs in CategoryDetailMoreActivity.onCreate, this class copies the
 * launching Intent's "title" and "slug" string extras into that activity's fields. The target must
 * be a CategoryDetailMoreActivity, or the cast fails. Each field stays null when its extra is
 * absent.
 */
package com.dji.store.biz.purchase.category.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CategoryDetailMoreActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CategoryDetailMoreActivity substitute = (CategoryDetailMoreActivity) target;
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.slug = substitute.getIntent().getStringExtra("slug");
    }
}
