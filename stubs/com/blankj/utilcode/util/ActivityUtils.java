// Stand-in for com.blankj:utilcode (ActivityUtils): starts an activity by class.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls).putExtras(extras));
    }
}
