/*
 * ARouter provider interface that declares no methods of its own.
 */
package com.dji.store.basic.communication.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EChatAutoLoginService extends IProvider{
}
