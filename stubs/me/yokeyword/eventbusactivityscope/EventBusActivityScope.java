// Stand-in for EventBusActivityScope (me.yokeyword.eventbusactivityscope): one greenrobot EventBus per activity.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventBusActivityScope {
    private static final Map<Activity, EventBus> BUSES = new HashMap<>();
    private static Application watched;

    public static synchronized EventBus getDefault(Activity activity) {
        if (watched != activity.getApplication()) {
            watched = activity.getApplication();
            // forget an activity's bus (and its subscribers) when the activity is destroyed
            watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity a) {
                    synchronized (EventBusActivityScope.class) {
                        BUSES.remove(a);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }
            });
        }
        EventBus bus = BUSES.get(activity);
        if (bus == null) {
            bus = new EventBus();
            BUSES.put(activity, bus);
        }
        return bus;
    }
}
