/*
 * Copies the intent extras into the autowired fields of a UserFeedbackActivity, running when its
 * onCreate calls ARouter's inject and before initData reads those fields.
 */
package com.dji.store.biz.plus.me.setting.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserFeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserFeedbackActivity substitute = (UserFeedbackActivity)target;
    substitute.feedbackType = substitute.getIntent().getStringExtra("feedbackType");
    // Int extras fall back to the field's current value, so a missing taskId, userId or spotId
    // keeps 0 unless set earlier; absent string extras become null.
    substitute.taskId = substitute.getIntent().getIntExtra("taskId", substitute.taskId);
    substitute.userId = substitute.getIntent().getIntExtra("userId", substitute.userId);
    substitute.userName = substitute.getIntent().getStringExtra("userName");
    substitute.spotId = substitute.getIntent().getIntExtra("spotId", substitute.spotId);
  }
}
