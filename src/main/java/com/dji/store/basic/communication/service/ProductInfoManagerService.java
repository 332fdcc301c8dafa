/*
 * ARouter provider contract with a single release method and nothing else.
 */
package com.dji.store.basic.communication.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProductInfoManagerService extends IProvider{

    void release();
}
