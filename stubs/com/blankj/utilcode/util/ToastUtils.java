// Stand-in for com.blankj:utilcode (ToastUtils): a long Toast on the app.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }
}
