package com.mivinex.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApkUtil {

	public static String TAG = ApkUtil.class.getSimpleName();

	/**
	 * Returns false when any step throws, such as a missing FileProvider setup or no activity to
	 * handle the intent; NEW_TASK lets a non-activity context start it.
	 */
	public static boolean installApk(Context context, String path) {
		try {
			File file = new File(path);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static Uri getUriForFile(Context context, File file) {
		Uri fileUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			fileUri = getUriForFile24(context, file);
		} else {
			fileUri = Uri.fromFile(file);
		}
		return fileUri;
	}

	public static Uri getUriForFile24(Context context, File file) {
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/**
	 * On N and later the data is a content URI, and the read grant (plus write when writeAble)
	 * lets the receiving app open it; without the grant the receiver cannot read the file.
	 */
	public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setDataAndType(getUriForFile(context, file), type);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (writeAble) {
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		} else {
			intent.setDataAndType(Uri.fromFile(file), type);
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, so a missing package
	 * yields false through the catch.
	 */
	public static boolean checkInstall(Context context, String pkg) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
			if (packageInfo != null) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static void openApp(Context context, String packageName) {
		// The launch intent is null when the package is not installed or has no launcher activity;
		// nothing is started then.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (null != intent) {
			context.startActivity(intent);
		}
	}

	/**
	 * getApkInfo fills appName, pkgName, versionName, versionCode and size; apkName and appIcon
	 * are not set by it.
	 */
	public static class ApkInfo {
		public String appName;
		public String pkgName;
		public String apkName;
		public String versionName;
		public int versionCode;
		public long size;
		public Bitmap appIcon;
	}

	/**
	 * Returns null when the file is missing, the path does not end in .apk (case-insensitive), or
	 * any step throws. An archive the package manager cannot parse still yields an ApkInfo with
	 * only size set.
	 */
	public static ApkInfo getApkInfo(Context context, String path) {
		ApkInfo appInfo = new ApkInfo();
		try {
			File file = new File(path);
			if (!file.exists()) return null;
			if (!path.toLowerCase().endsWith(".apk")) return null;

			PackageInfo pkgInfo = context.getApplicationContext().getPackageManager()
					.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if (null != pkgInfo) {
				// Pointing both source dirs at the archive lets loadLabel resolve the label from
				// the resources of an APK that is not installed.
				pkgInfo.applicationInfo.sourceDir = path;
				pkgInfo.applicationInfo.publicSourceDir = path;
				appInfo.appName = pkgInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				appInfo.pkgName = pkgInfo.packageName;
				appInfo.versionName = pkgInfo.versionName;
				appInfo.versionCode = pkgInfo.versionCode;
			}
			appInfo.size = file.length();

		} catch (Exception e) {
			return null;
		}
		return appInfo;
	}
}
