/*
 * Receives WeChat's callbacks: onCreate and onNewIntent pass the intent to the shared API object
 * from Global.wxApi, which calls onReq or onResp. A successful login authorization continues in
 * LoginActivity.loginWBapp with the response's openId; other outcomes close the screen.
 */
package com.lannorio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannorio.activity.LoginActivity;
import com.lannorio.utils.Global;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信授权登录的回调界面（微信 SDK 按包名 wxapi.WXEntryActivity 回调）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest callback when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // If the SDK can't handle the intent, no callback will follow, so the screen closes.
        if (!Global.wxApi(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share results and failed or cancelled logins fall through to finish().
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 微信2：已绑定进主界面，未绑定缓存 WX_OPEN_ID 后去绑定手机
            LoginActivity.loginWBapp(this, resp.openId, 2, "WX_OPEN_ID");
        } else {
            finish();
        }
    }
}
