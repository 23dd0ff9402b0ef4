// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso): asks the Weibo app (com.sina.weibo)
// for authorization and turns its activity result (uid, access_token, expires_in) into a token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.action.AUTHORIZE";
    public static final int REQUEST_CODE = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(WEIBO_PACKAGE);
        // Without the Weibo app this stub fails at once; the SDK's authorize falls back to signing
        // in on a web page.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onFailure(new WbConnectErrorMessage("未安装微博客户端"));
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Call from the activity's onActivityResult; results of other requests are ignored. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        } else if (resultCode == Activity.RESULT_OK && extras != null
                && !TextUtils.isEmpty(extras.getString("access_token"))) {
            long expiresIn;
            try {
                expiresIn = Long.parseLong(String.valueOf(extras.get("expires_in")));
            } catch (NumberFormatException e) {
                expiresIn = 0;
            }
            listener.onSuccess(new Oauth2AccessToken(extras.getString("uid"),
                    extras.getString("access_token"), System.currentTimeMillis() + expiresIn * 1000));
        } else {
            listener.onFailure(new WbConnectErrorMessage("微博授权失败"));
        }
    }
}
