/*
 * Reads the app's version code from the package manager, using the application that Utils holds.
 */
package com.mivinex.android.base.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * 应用信息工具.
 */
public class AppUtils {

    /**
     * 当前版本号, or -1 when the package cannot be read.
     */
    public static int getAppVersionCode() {
        Application app = Utils.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // This is reached when the package manager cannot find the app's own package.
            return -1;
        }
    }
}
