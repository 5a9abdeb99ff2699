package com.mivinex.android.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Activity 工具: keeps the resumed activities (the last one on top) through the lifecycle
 * callbacks that the application registers with register(application).
 */
public class ActivityUtils {

    private static final LinkedList<Activity> resumed = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed.remove(activity);
            resumed.addLast(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            resumed.remove(activity);
        }
    };

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 栈顶的 Activity: the one resumed last that is not destroyed yet, or null.
     */
    public static Activity getTopActivity() {
        return resumed.isEmpty() ? null : resumed.getLast();
    }
}
