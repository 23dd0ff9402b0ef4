/*
 * Runs once per process before any activity, giving both libraries the Application context their
 * later calls rely on.
 */
package com.lannorio;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

/**
 * 应用入口：在第一个界面之前初始化工具库（缓存、跳转）和网络库（请求、下载目录）。
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        OkGo.getInstance().init(this);
    }
}
