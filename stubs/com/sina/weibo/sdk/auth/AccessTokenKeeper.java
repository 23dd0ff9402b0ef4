// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): keeps the Weibo token in SharedPreferences.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {

    private static final String PREFS = "weibo_access_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        prefs(context).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }

    /** Never null: with nothing saved the token is empty and not valid. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences p = prefs(context);
        return new Oauth2AccessToken(p.getString("uid", ""), p.getString("access_token", ""),
                p.getLong("expires_time", 0));
    }
}
