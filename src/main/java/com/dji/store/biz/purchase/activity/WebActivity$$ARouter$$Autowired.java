/*
 * Fills WebActivity's route fields from its launching Intent and resolves its MessageCacheService
 * when ARouter.inject is called on that activity.
 */
package com.dji.store.biz.purchase.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.MessageCacheService;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WebActivity substitute = (WebActivity) target;
        // The service is looked up by interface type through ARouter rather than read from the
        // Intent.
        substitute.messageCacheService = ARouter.getInstance().navigation(MessageCacheService.class);
        substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
        // A missing boolean extra leaves the field as it was, false by default, so the cookie and
        // chat-page behaviour stay off unless the caller asks for them.
        substitute.webSetCookie = substitute.getIntent().getBooleanExtra("webSetCookie", substitute.webSetCookie);
        substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
        substitute.messageChatPage = substitute.getIntent().getBooleanExtra("messageChatPage", substitute.messageChatPage);
    }
}
