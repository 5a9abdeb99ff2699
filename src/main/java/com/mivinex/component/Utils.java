/*
 * Package and download-path helpers for the ad component. checkInstall reports whether a package
 * is installed and logs the error and returns false when the lookup fails; download paths are
 * built as DOWNLOAD_DIR/<name>.apk.
 */
package com.mivinex.component;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.File;

public class Utils {
    private static final String TAG = Utils.class.getName();

    /**
     * getPackageInfo throws for an unknown package, so "not installed" normally comes back through
     * the catch, with a log line.
     */
    public static boolean checkInstall(Context context, String pkg) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkInstall e:" + e.toString());
            return false;
        }
        return false;
    }

    /**
     * True only if a file exists at the path getApkPath builds from apkName.
     */
    public static boolean checkDownLoad(Context context, String apkName) {
        File file = new File(getApkPath(apkName));
        return file.exists();
    }

    /**
     * For example, appName "game" gives DOWNLOAD_DIR + "/game.apk".
     */
    public static String getApkPath(String appName) {
        String apkName = appName + ".apk";
        return AdManager.DOWNLOAD_DIR + "/" + apkName;
    }
}
