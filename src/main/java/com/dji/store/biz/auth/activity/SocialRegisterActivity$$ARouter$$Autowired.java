/*
 * Copies extras from the launching intent into a SocialRegisterActivity's fields when ARouter
 * injects it. platform and needAwaitSetCookie keep their current field values when their extra is
 * absent. oauthTicket is read with getStringExtra, so it becomes null when missing.
 */
package com.dji.store.biz.auth.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SocialRegisterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SocialRegisterActivity substitute = (SocialRegisterActivity)target;
        substitute.platform = substitute.getIntent().getIntExtra("platform", substitute.platform);
        substitute.oauthTicket = substitute.getIntent().getStringExtra("oauthTicket");
        substitute.needAwaitSetCookie = substitute.getIntent().getBooleanExtra("needAwaitSetCookie", substitute.needAwaitSetCookie);
    }
}
