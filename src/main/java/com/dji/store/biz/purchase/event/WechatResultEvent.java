/*
 * Wraps a WeChat SDK BaseResp response that is set at construction and exposed only through
 * getResult.
 */
package com.dji.store.biz.purchase.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WechatResultEvent {

    private BaseResp result;

    public WechatResultEvent(BaseResp result) {
        this.result = result;
    }

    public BaseResp getResult() {
        return result;
    }
}
