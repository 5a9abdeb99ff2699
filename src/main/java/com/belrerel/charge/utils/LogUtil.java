/*
 * Sends messages straight to android.util.Log at error or info level, using the caller's tag.
 */
package com.belrerel.charge.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
