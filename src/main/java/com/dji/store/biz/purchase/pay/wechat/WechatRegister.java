package com.dji.store.biz.purchase.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.WeChatApiProvider;

/**
 * Registers this app with WeChat whenever a matching broadcast arrives.
 */
public class WechatRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger.log("WechatRegister onReceive ");
        // Created with a null app id; registerApp below binds the app id setting, repeating
        // registration on every received broadcast.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WeChatApiProvider.appId());
    }
}
