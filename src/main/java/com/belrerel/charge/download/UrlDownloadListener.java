/*
 * Follows a plain-URL download: it shows progress, and on completion installs the file if it is an
 * APK and posts the finish notification, labelled with the URL itself. The other callbacks only
 * log. Unlike the ad listener, it reports nothing.
 */
package com.belrerel.charge.download;

import com.belrerel.charge.notification.DownloadNotification;
import com.belrerel.charge.utils.Utils;
import com.mivinex.android.base.download.DownloadTask;
import com.mivinex.android.base.download.IDownloadTaskListener;
import com.mivinex.android.base.utils.ApkUtil;
import com.mivinex.android.base.utils.LogUtils;
import com.mivinex.android.base.utils.ToastUtils;

public class UrlDownloadListener implements IDownloadTaskListener {
    private static final String TAG = UrlDownloadListener.class.getSimpleName();
    private String url;

    public UrlDownloadListener(String url) {
        this.url = url;
    }

    @Override
    public void onPrepare(DownloadTask downloadTask) {
        LogUtils.eTag(TAG,"onPrepare");
    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        LogUtils.eTag(TAG,"onStart");
    }

    @Override
    public void onDownloading(DownloadTask downloadTask) {
        LogUtils.eTag(TAG,"onDownloading");
        try{
            // The raw URL serves as the notification label, since no app name is known here.
            DownloadNotification.getDownloadNotification(Utils.getApp()).notifyDownloadProgress(downloadTask,url);
        }catch (Exception e){

        }
    }

    @Override
    public void onPause(DownloadTask downloadTask) {
        LogUtils.eTag(TAG,"onPause");
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        LogUtils.eTag(TAG,"onCancel");
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {
        LogUtils.eTag(TAG,"onCompleted");
        try{
            // The directory ends in a separator, so this matches
            // DownloadHelper.getApkSavePath(url).
            String apkSavePath = downloadTask.getSaveDirPath()+downloadTask.getFileName();
            ApkUtil.ApkInfo apkInfo = ApkUtil.getApkInfo(Utils.getApp(),apkSavePath);
            // A parsable APK is handed to the installer; any other file just gets a toast.
            if (apkInfo != null){
                ApkUtil.installApk(Utils.getApp(),apkSavePath);
            }else{
                ToastUtils.showShort("下载完成!");
            }
            // Posted after either branch; skipped only if an earlier step throws.
            DownloadNotification.getDownloadNotification(Utils.getApp()).notifyDownloadFinish(downloadTask,url);
        }catch (Exception e){

        }
    }

    @Override
    public void onError(DownloadTask downloadTask, int errorCode) {
        LogUtils.eTag(TAG,"onError "+errorCode);
    }
}
