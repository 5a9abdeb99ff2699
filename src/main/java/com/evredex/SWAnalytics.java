/*
 * Static entry point for apps: init sets up crash reporting, automatic activity tracking and the
 * shared SdkConfig state, and every other method forwards its arguments unchanged to PageTracker,
 * EventTracker or SdkConfig. Page and event calls each come in two forms, one keyed by a Context
 * and one by a page name, and the event forms can also take a label. setLogEnabled changes the
 * environment message only if it is called before init, because init reads the flag first.
 */
package com.evredex;

import android.app.Application;
import android.content.Context;

import com.evredex.core.ActivityLifecycleTracker;
import com.evredex.core.SdkConfig;
import com.evredex.tracker.EventTracker;
import com.evredex.tracker.PageTracker;
import com.evredex.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

public class SWAnalytics {
    /**
     * start statistics
     */
    public static void init(final Application application, final String key, final String channel) {
        // The message shows the flag's value when init runs, so a later setLogEnabled(true) does
        // not change what was logged.
        Logger.info(SdkConfig.isDebugMode ? "the environment is debug" : "the environment is online");
        CrashReport.initCrashReport(application.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Once registered, the tracker calls onResume and onPause below for every activity. It
        // also starts a new session after long background gaps, so activities get page callbacks
        // without the app calling them.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Runs last, so the app key, channel and session are set only after the lifecycle tracker
        // has been registered.
        SdkConfig.init(application, key, channel);
    }

    /**
     * set debug mode
     */
    public static void setLogEnabled(boolean logEnabled) {
        SdkConfig.isDebugMode = logEnabled;
    }

    /**
     * set login user unique id if user logined
     */
    public static void setLoginedUserKey(String userId) {
        // A null id is stored as an empty string. The id is attached to crash reports only when it
        // is non-empty and init has already run.
        SdkConfig.setUserId(userId);
    }

    /**
     * page tracker functions.
     * @param context the activity instance
     */
    public static void onResume(Context context) {
        PageTracker.onResume(context);
    }

    /**
     * page tracker by page name
     */
    public static void onResume(String pageName) {
        PageTracker.onResume(pageName);
    }

    public static void onPause(Context context) {
        PageTracker.onPause(context);
    }

    public static void onPause(String pageName) {
        PageTracker.onPause(pageName);
    }

    /**
     * Begin, end and trigger each have four overloads that mirror the page forms: Context or page
     * name, with or without a label. All of them only delegate to EventTracker.
     */
    public static void eventBeginWithId(Context context, String eventId) {
        EventTracker.begin(context, eventId);
    }

    public static void eventBeginWithId(Context context, String eventId, String label) {
        EventTracker.begin(context, eventId, label);
    }

    public static void eventBeginWithId(String pageName, String eventId) {
        EventTracker.begin(pageName, eventId);
    }

    public static void eventBeginWithId(String pageName, String eventId, String label) {
        EventTracker.begin(pageName, eventId, label);
    }

    public static void eventEndWithId(Context context, String eventId) {
        EventTracker.end(context, eventId);
    }

    public static void eventEndWithId(Context context, String eventId, String label) {
        EventTracker.end(context, eventId, label);
    }

    public static void eventEndWithId(String pageName, String eventId) {
        EventTracker.end(pageName, eventId);
    }

    public static void eventEndWithId(String pageName, String eventId, String label) {
        EventTracker.end(pageName, eventId, label);
    }

    public static void eventTriggerWithId(Context context, String eventId) {
        EventTracker.trigger(context, eventId);
    }

    public static void eventTriggerWithId(Context context, String eventId, String label) {
        EventTracker.trigger(context, eventId, label);
    }

    public static void eventTriggerWithId(String pageName, String eventId) {
        EventTracker.trigger(pageName, eventId);
    }

    public static void eventTriggerWithId(String pageName, String eventId, String label) {
        EventTracker.trigger(pageName, eventId, label);
    }

}
