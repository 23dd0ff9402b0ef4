// Stand-in for com.blankj:utilcode (ActivityUtils): starts an activity by class.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls).putExtras(extras));
    }
}
