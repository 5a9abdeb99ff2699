/*
 * Static holder for the application context and app id. init must run before getContext(), which
 * throws otherwise; getAppId() returns 0 until then.
 */
package com.belrerel.appadvplatclient.utils;

import android.content.Context;

public class Utils {
    private static Context mAppContext;
    private static long mAppId;

    public static void init(Context context, long appId) {
        // Keeps the application context rather than the caller's context, so the static field does
        // not hold an Activity.
        mAppContext = context.getApplicationContext();
        mAppId = appId;
    }

    public static Context getContext() {
        if (mAppContext == null) {
            throw new IllegalArgumentException("");
        }
        return mAppContext;
    }

    public static long getAppId() {
        return mAppId;
    }
}
