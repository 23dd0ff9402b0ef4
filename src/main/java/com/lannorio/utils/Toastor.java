package com.lannorio.utils;

import android.content.Context;
import android.widget.Toast;

public class Toastor {

    /**
     * Shows a short toast. Network callbacks pass a fragment's getContext(), which is null once the
     * fragment is detached; then nothing is shown.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
