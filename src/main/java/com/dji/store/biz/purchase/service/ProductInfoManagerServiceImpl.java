/*
 * Exposes the ProductInfoManager instance as a routed service whose init does nothing. Calling
 * release empties whatever that instance held until then.
 */
package com.dji.store.biz.purchase.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.communication.service.ProductInfoManagerService;

import unnamed.ProductInfoManager;

@Route(path = "/purchase/ProductInfoManagerServiceImpl")
public class ProductInfoManagerServiceImpl implements ProductInfoManagerService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void release() {
        ProductInfoManager.getInstance().clear();
    }
}
