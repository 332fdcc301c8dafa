/*
 * ARouter injector for RNDialogActivity: when the activity calls inject, it copies the
 * "moduleName" string extra and the "props" serializable extra from the activity's launching
 * Intent into the matching @Autowired fields.
 */
package com.dji.store.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

public class RNDialogActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RNDialogActivity substitute = (RNDialogActivity)target;
        substitute.moduleName = substitute.getIntent().getStringExtra("moduleName");
        substitute.props = (HashMap) substitute.getIntent().getSerializableExtra("props");
    }
}
