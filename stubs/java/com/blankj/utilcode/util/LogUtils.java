/*
 * Stand-in for com.blankj.utilcode.util.LogUtils (AndroidUtilCode): writes to android.util.Log.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    /**
     * A fixed tag; the library takes its tag from its config or the caller.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tag, join(contents));
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(sb.length() == 0 ? "" : " ").append(content);
        }
        return sb.toString();
    }
}
