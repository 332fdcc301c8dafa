/*
 * An ARouter IProvider that overrides only init and adds no service methods.
 */
package com.dji.store.basic.communication.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

class ShareService : IProvider {
    override fun init(context: Context?) {
        TODO("Not yet implemented")
    }
}
