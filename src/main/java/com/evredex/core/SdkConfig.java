/*
 * Holds the SDK's process-wide state in static fields: app key, channel, session id, user id,
 * settings and a Context used for preference reads. init should run first. It sets up bootstrap,
 * networking, device info and statistics, creates the first session and tags crash reports. The
 * getters return the in-memory key and session and read them from preferences under prefsName when
 * those fields are empty. initSession writes both values there so that this fallback can find
 * them.
 */
package com.evredex.core;

import android.content.Context;
import android.text.TextUtils;

import com.evredex.bootstrap.AppBootstrap;
import com.evredex.util.AppInfo;
import com.evredex.util.DeviceInfo;
import com.evredex.util.HashUtil;
import com.evredex.util.Logger;
import com.evredex.util.PrefsUtil;
import com.evredex.util.StatsInitializer;
import com.evredex.net.NetClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;

public class SdkConfig{
    public static final String baseUrl = "http://stats.example";
    public static final String separator = "\t";
    public static boolean isDebugMode = false;
    public static boolean analyticsEnabled = true;
    public static boolean offlineMode;

    //app metadata
    private static String appKey;
    public static String channel;
    private static String session;
    public static String userId = "";
    public static String extraInfo;

    public static String prefsName = "appkey_sessionid";
    public static String webViewCheckPath = "tencent/MobileQQ/WebViewCheck";

    public static int connectTimeout = 5000;
    public static int sessionTimeout= 30000;
    public static int backgroundInterval = 1800000;

    /**
     * Starts at 1 and is shared by every caller of nextSequence.
     */
    private static int sequence = 1;

    private static SoftReference<Context> contextRef;
    private static Context appContext;

    public static int nextSequence() {
        // Post-increment, so the first call returns 1 and leaves 2 for the next call.
        return SdkConfig.sequence++;
    }

    public static void initSession(Context context, String key) {

        // The key is set only once per process, and later calls keep it, including the lifecycle
        // tracker's call with a null key. A null key with nothing in memory is read from
        // preferences, defaulting to empty.
        if (TextUtils.isEmpty(appKey)) {
            appKey = (key == null) ? PrefsUtil.getString(context, prefsName, "appKey", "") : key;
        }

        // session id: hash of current time, app key and a random 8-digit number
        int preFix = (int)((Math.random() * 9 + 1) * 10000000);
        // A random value of 0.5 gives 5.5 × 10^7 = 55000000. Adding a long to a String
        // concatenates, so time, key and number are joined as text before hashing.
        session = HashUtil.hash(System.currentTimeMillis() + appKey + preFix);

        // Storing both values lets getAppKey and getSession recover them when the static fields
        // are empty.
        PrefsUtil.putString(context, prefsName, "appKey", appKey);
        PrefsUtil.putString(context, prefsName, "session", session);
    }

    public static void init(Context context, String key, String chl) {
        AppBootstrap.init(context);
        //init network call
        NetClient.init(context);

        // A null channel is stored as an empty string so crash data and reports never carry null.
        channel = (chl == null) ? "" : chl;
        initSession(context, key);
        //init device info

        DeviceInfo.init(context);
        DeviceInfo.collect(context);
        DeviceInfo.configure(context, offlineMode);

        //init statistics record.
        StatsInitializer.init(context);

        // The soft reference may be cleared, so the getters fall back to appContext. The
        // application context is also the one that crash user data is attached to.
        contextRef = new SoftReference<Context>(context);
        appContext = context.getApplicationContext();

        if (appContext != null) {
            CrashReport.putUserData(appContext, "appKey", appKey);
            CrashReport.putUserData(appContext, "channel", channel);
            CrashReport.putUserData(appContext, "session", session);
            CrashReport.putUserData(appContext, "versionName", AppInfo.getVersionName(appContext));
        }
    }

    public static void setUserId(String userValue) {
      userId = (userValue == null) ? "" : userValue;
      // The check uses the raw argument, so both null and empty clear userId without touching
      // crash data. Before init, appContext is null and only the field changes.
      if (appContext != null && !TextUtils.isEmpty(userValue)) {
          CrashReport.putUserData(appContext, "userId", userId);
      }
    }
    public static String getAppKey() {

        if (TextUtils.isEmpty(appKey)) {
            Logger.info("appKey is recycle in memory");
            // Uses the soft-referenced Context, or the application context when that reference has
            // been cleared or init never ran.
            Context context = (getContext() == null) ? appContext : getContext();
            return PrefsUtil.getString(context, prefsName, "appKey", "");
        } else {
            return appKey;
        }
    }

    public static String getSession() {
        if (TextUtils.isEmpty(session)) {
            Logger.info("session is recycle in memory");
            Context context = (getContext() == null) ? appContext : getContext();
            return PrefsUtil.getString(context, prefsName, "session", "");
        } else {
            return session;
        }
    }

    public static Context getContext() {
        return contextRef == null ? null :contextRef.get();
    }
}
