/*
 * Maps a download URL to a fixed APK file under external storage, then either reuses that file or
 * queues a download for it. The file name is the MD5 of the URL plus a fixed suffix, so
 * getApkSavePath, getDownloadTask and checkAppDownload all agree on the same path and id for a
 * given URL. Both downloadUrl overloads follow one flow. If the file already exists, they open the
 * app or install the APK; otherwise they register a task with the download manager and attach a
 * listener that handles completion. The overloads differ only in which listener they attach.
 */
package com.belrerel.charge.download;

import android.os.Environment;
import android.text.TextUtils;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.utils.MD5;
import com.belrerel.charge.utils.Utils;
import com.mivinex.android.base.download.DownloadTask;
import com.mivinex.android.base.download.IDownloadManager;
import com.mivinex.android.base.utils.ApkUtil;
import com.mivinex.android.base.utils.ToastUtils;

import java.io.File;

public class DownloadHelper {
    /**
     * Begins and ends with a separator so it can sit between the storage root and a file name; the
     * listeners rebuild the full path as directory plus name and rely on that trailing separator.
     */
    public static final String APK_SAVE_PATH = File.separator
            + "wifikey" + File.separator + "apk" + File.separator;

    public static String getApkSavePath(String appUrl){
            // The fixed suffix is appended before hashing, so the same URL always yields the same
            // file name. A null appUrl makes the StringBuilder constructor throw, so callers check
            // for emptiness first.
            StringBuilder urlId = new StringBuilder(appUrl).append("com.mivinex.wifi");

            String appUrlId = MD5.md5(urlId.toString());
            String finalFileName = appUrlId + ".apk";

            // Example: for URL U the result is the external storage path, then "/wifikey/apk/",
            // then md5(U + suffix) + ".apk", given a '/' separator.
            StringBuilder builder = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append(APK_SAVE_PATH).append(finalFileName);
            return builder.toString();
    }

    public static DownloadTask getDownloadTask(String url) {
        DownloadTask downloadTask = null;
        // A null or empty URL gives null, which callers test for.
        if (!TextUtils.isEmpty(url)) {
            StringBuilder urlId = new StringBuilder(url).append("com.mivinex.wifi");

            String appUrlId = MD5.md5(urlId.toString());
            String finalFileName = appUrlId + ".apk";

            StringBuilder builder = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append(APK_SAVE_PATH);
            String fileDir = builder.toString();
            downloadTask = new DownloadTask();
            downloadTask.setFileName(finalFileName);
            downloadTask.setSaveDirPath(fileDir);
            // The id is the same hash used in the file name, so the task id and the saved file
            // stay matched for a given URL.
            downloadTask.setId(appUrlId);
            downloadTask.setUrl(url);
        }
        return downloadTask;
    }

    /**
     * 检查是否下载过
     *
     * @param url
     * @return
     */
    public static boolean checkAppDownload(String url) {
        // Existence alone counts as downloaded; whether the file is a usable APK is decided later,
        // when downloadUrl reads its APK info.
        if (!TextUtils.isEmpty(url)) {
            File f = new File(getApkSavePath(url));
            return f.exists();
        }
        return false;
    }

    /**
     * 下载url上的文件
     *
     * @param url
     */
    public static DownloadTask downloadUrl(String url) {
        DownloadTask downloadTask = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return downloadTask;
            }

            // An existing file is never fetched again. If its package is installed, the app is
            // opened; otherwise the APK is installed. If getApkInfo returns null, nothing happens
            // and null is returned.
            if (DownloadHelper.checkAppDownload(url)) {
                ApkUtil.ApkInfo apkInfo = ApkUtil.getApkInfo(Utils.getApp(), getApkSavePath(url));
                if (apkInfo != null) {
                    if (ApkUtil.checkInstall(Utils.getApp(), apkInfo.pkgName)) {
                        ApkUtil.openApp(Utils.getApp(), apkInfo.pkgName);
                    } else {
                        ApkUtil.installApk(Utils.getApp(), getApkSavePath(url));
                    }
                }
            }else{
                DownloadTask task = getDownloadTask(url);
                if (task != null){
                    IDownloadManager downloadManager = com.mivinex.android.base.download.DownloadManager.getInstance(Utils.getApp());
                    ToastUtils.showShort("正在下载...");
                    // The listener gets progress and completion callbacks; on completion it
                    // installs the APK and updates the notification.
                    downloadTask = downloadManager.addDownloadTask(task,new UrlDownloadListener(url));
                    if (downloadTask != null){
                        // resume is called for every status other than completed.
                        if (downloadTask.getDownloadStatus() != DownloadTask.STATUS_COMPLETED) {
                            downloadManager.resume(downloadTask.getId());
                        }
                    }else{
                        // If the manager returns no task, the locally built one is returned so the
                        // caller still has its id and path.
                        downloadTask = task;
                    }
                }
            }
        }catch (Exception e){

        }
        return downloadTask;
    }

    /**
     * 去下载app
     *
     * @param adInfo
     * @param adPositionEnum
     */
    public static DownloadTask downloadUrl(AdInfo adInfo, AdPositionEnum adPositionEnum) {
        DownloadTask downloadTask = null;
        try {
            // adInfo itself is not checked; a null adInfo throws here and the catch makes the
            // method return null.
            if (TextUtils.isEmpty(adInfo.getUrl())) {
                return null;
            }

            if (DownloadHelper.checkAppDownload(adInfo.getUrl())) {
                ApkUtil.ApkInfo apkInfo = ApkUtil.getApkInfo(Utils.getApp(), getApkSavePath(adInfo.getUrl()));
                if (apkInfo != null) {
                    if (ApkUtil.checkInstall(Utils.getApp(), apkInfo.pkgName)) {
                        ApkUtil.openApp(Utils.getApp(), apkInfo.pkgName);
                    } else {
                        ApkUtil.installApk(Utils.getApp(), getApkSavePath(adInfo.getUrl()));
                    }
                }
            }else{
                DownloadTask task = getDownloadTask(adInfo.getUrl());
                if (task != null){
                    IDownloadManager downloadManager = com.mivinex.android.base.download.DownloadManager.getInstance(Utils.getApp());
                    ToastUtils.showShort("正在下载...");
                    // Same flow as the URL overload; only the listener differs, carrying the ad
                    // and its position so completion can report the download.
                    downloadTask = downloadManager.addDownloadTask(task,new HodaAdDownloadListener(adInfo,adPositionEnum));
                    if (downloadTask != null){
                        if (downloadTask.getDownloadStatus() != DownloadTask.STATUS_COMPLETED) {
                            downloadManager.resume(downloadTask.getId());
                        }
                    }else{
                        downloadTask = task;
                    }
                }
            }
        }catch (Exception e){

        }
        return downloadTask;
    }

}
