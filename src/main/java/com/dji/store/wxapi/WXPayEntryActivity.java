/*
 * Handles WeChat pay results. Unlike WXEntryActivity, it takes its IWXAPI from WeChatApiProvider
 * on each intent instead of creating one. For a pay response, onResp first brings HomeActivity to
 * the front and then passes the error code and string to WeChatPayHandler. Other response types
 * are ignored, and the activity finishes after any response.
 */
package com.dji.store.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dji.store.activity.HomeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.WeChatApiProvider;
import unnamed.WeChatPayHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private final String TAG = WXPayEntryActivity.class.getSimpleName();

    /**
     * 将应用切换到前台
     */
    private void bringAppToFront() {
        try {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            // NEW_TASK is needed because the launch comes from the application context. CLEAR_TOP
            // with SINGLE_TOP reuses a running HomeActivity and removes the activities above it,
            // instead of creating a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            getApplicationContext().startActivity(intent);
            Log.e(TAG, "bringAppToFront success");
        } catch (Exception e) {
            // The failure is only logged, so onResp still goes on to notify WeChatPayHandler.
            Log.e(TAG, "bringAppToFront error: " + e.getMessage());
        }
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatApiProvider.INSTANCE.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent matches the intent just handled.
        setIntent(intent);
        WeChatApiProvider.INSTANCE.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, resp.getType() + "");
        Log.e(TAG, resp.errCode + "");
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The app is brought forward before the pay handler is notified.
            bringAppToFront();
            WeChatPayHandler.INSTANCE.onPayResp(resp.errCode, resp.errStr);
        }
        finish();
    }
}
