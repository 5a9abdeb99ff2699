/*
 * Detects when the whole app moves between foreground and background by counting started
 * activities. When the app returns after a long enough gap, it starts a new session and uploads
 * base info. It also forwards each activity resume and pause to the page-tracking entry points.
 */
package com.evredex.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evredex.SWAnalytics;
import com.evredex.upload.UploadManager;
import com.evredex.util.Logger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started but not yet stopped; 0 means none is visible.
     */
    private int startedCount;
    private long lastBackgroundTime;
    /**
     * 300000 ms is five minutes, measured from the moment the app went to background.
     */
    private static final long backgroundTimeoutMs = 300000L;

    public ActivityLifecycleTracker() {
        super();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;

        Logger.debug("onActivityStarted count:".concat("" + startedCount));

        // Only the 0-to-1 transition counts as returning to foreground, so moving between
        // activities inside the app never renews the session.
        if (startedCount == 1) {
            Logger.info("Activities start to run in foreground");
            // On first launch lastBackgroundTime is 0, so the interval equals the current epoch
            // milliseconds and exceeds the timeout. If the app went to background at T, a return
            // at T+200000 keeps the session, while a return at T+400000 renews it.
            long timeInterval = System.currentTimeMillis() - lastBackgroundTime;

            Logger.info("timeInterval:" + timeInterval);

            if (timeInterval >= backgroundTimeoutMs) {
                //upload base data.
                Logger.info("start to upload base info.");
                // With a null key, initSession keeps the app key already held.
                SdkConfig.initSession(activity, null);
                UploadManager.getInstance().uploadBaseInfo();
            }

            lastBackgroundTime = 0L;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        //statistics page access time.
        Logger.debug("call onActivityResumed");
        SWAnalytics.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //statistics page access time
        Logger.debug("call onActivityPaused");
        SWAnalytics.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        Logger.debug("onActivityStopped count:".concat("" + startedCount));

        if (startedCount == 0) {
            Logger.info("Activities start to run in background");

            lastBackgroundTime = System.currentTimeMillis();
            Logger.info("lastForeGroundTime:" + lastBackgroundTime);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
