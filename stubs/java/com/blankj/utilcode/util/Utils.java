/*
 * Stand-in for com.blankj.utilcode.util.Utils (AndroidUtilCode): only the version the app's code was
 * written against knows the members it calls, and that version is not served. Holds the application.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("u should init first");
        }
        return sApplication;
    }
}
