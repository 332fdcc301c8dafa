/*
 * Registers an ARouter service whose init hook does nothing, so lookups of this route succeed
 * without side effects.
 */
package com.dji.store.biz.purchase.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.communication.service.EChatAutoLoginService;

@Route(path = "/purchase/EChatAutoLoginServiceImpl")
public class EChatAutoLoginServiceImpl implements EChatAutoLoginService {
    @Override
    public void init(Context context) {
    }
}
