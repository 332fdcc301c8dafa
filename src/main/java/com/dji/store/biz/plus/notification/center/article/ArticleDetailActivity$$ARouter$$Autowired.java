/*
 * Fills the routed fields of the article detail screen from its launch intent: inject reads the
 * serializable extra "articleData" and the string extra "articleId", and the screen triggers this
 * through ARouter.getInstance().inject(this) before reading either field. A missing extra leaves
 * that field null.
 */
package com.dji.store.biz.plus.notification.center.article;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.ArticleModel;

public class ArticleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleDetailActivity substitute = (ArticleDetailActivity)target;
    substitute.articleData = (ArticleModel) substitute.getIntent().getSerializableExtra("articleData");
    substitute.articleId = substitute.getIntent().getStringExtra("articleId");
  }
}
