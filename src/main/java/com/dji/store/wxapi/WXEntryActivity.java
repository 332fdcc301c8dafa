/*
 * Receives callbacks from the WeChat SDK. onCreate creates an IWXAPI and hands it the launching
 * intent, and the SDK then calls onReq or onResp on this activity. onResp sends SendAuth results
 * to WeChatAuthHandler and every other response type to WeChatRespHandler, then finishes, so the
 * activity lasts for a single callback.
 */
package com.dji.store.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dji.store.basic.ladder.base.application.BaseApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.WeChatAuthHandler;
import unnamed.WeChatRespHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Assigned only in onCreate; if creation throws there, it stays null.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            api = WXAPIFactory.createWXAPI(BaseApplication.application.getApplicationContext(), "", true);
            api.handleIntent(getIntent(), this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("WXEntryActivity", "type:" + resp.getType() + "--errCode:" + resp.errCode + "--errStr:" + resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The type check above guarantees that resp is a SendAuth.Resp, which carries the auth
            // code.
            SendAuth.Resp resp1 = (SendAuth.Resp) resp;
            WeChatAuthHandler.INSTANCE.onAuthResp(resp1.errCode, resp1.code);
        } else {
            WeChatRespHandler.INSTANCE.onResp(resp.errCode, resp.errStr);
        }
        // Finishes whatever the response type or error code.
        finish();
    }
}
