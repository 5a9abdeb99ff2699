package com.belrerel.charge.utils;

import android.app.Application;

import com.belrerel.charge.common.application.MyApplication;

/**
 * 工具: the application, for code that has no context of its own.
 */
public class Utils {

    public static Application getApp() {
        return MyApplication.getInstance();
    }
}
