/*
 * Writes the message at error level under the given tag.
 */
package com.mivinex.android.base.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void eTag(String tag, String msg) {
        Log.e(tag, msg);
    }
}
