// Stand-in for com.blankj:utilcode (Utils): holds the Application the other utils work on.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
