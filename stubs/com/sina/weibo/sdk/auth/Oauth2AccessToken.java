// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): the token a Weibo sign-in hands back.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String uid;
    private final String token;
    private final long expiresTime;

    /** expiresTime is the wall-clock time in milliseconds at which the token lapses. */
    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }
}
