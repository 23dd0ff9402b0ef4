package com.lannorio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannorio.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sharing an article's link to WeChat and Weibo.
 */
public class Global {

    /** The WeChat app id, the same one LoginActivity registers. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** The article's address on the API server. */
    private static String articleUrl(int id) {
        return "http://203.0.113.10/video/api/getArticleById?aid=" + id;
    }

    /**
     * LoginActivity's WeChat API object, created and registered here if the login screen has not.
     */
    public static IWXAPI wxApi(Context context) {
        if (LoginActivity.iwxapi == null) {
            LoginActivity.iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            LoginActivity.iwxapi.registerApp(WX_APP_ID);
        }
        return LoginActivity.iwxapi;
    }

    /**
     * Shares the article as a web page through WeChat: scene 0 to a chat, 1 to moments.
     */
    public static void wxShare(Activity activity, int scene, int id, String title, String content) {
        if (!wxApi(activity).isWXAppInstalled()) {
            Toastor.showToast(activity, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = articleUrl(id);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The SDK refuses a title over 512 or a description over 1024 characters.
        msg.title = cut(title, 512);
        msg.description = cut(content, 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        LoginActivity.iwxapi.sendReq(req);
    }

    /**
     * Hands title, content and link as text to the Weibo app.
     */
    public static void wbShare(Activity activity, int id, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.sina.weibo");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + articleUrl(id));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toastor.showToast(activity, "您还未安装微博客户端");
            return;
        }
        activity.startActivity(intent);
    }

    private static String cut(String s, int max) {
        return s != null && s.length() > max ? s.substring(0, max) : s;
    }
}
