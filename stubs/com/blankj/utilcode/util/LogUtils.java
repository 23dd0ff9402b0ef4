// Stand-in for com.blankj:utilcode (LogUtils): debug log of its arguments joined by spaces.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        Log.d(TAG, sb.toString());
    }
}
