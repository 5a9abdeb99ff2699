/*
 * Follows a download started for an ad and, once it finishes, installs the APK, posts the finish
 * notification and reports the download. Progress and finish notifications are labelled with the
 * ad's name. Only onDownloading and onCompleted act; the other callbacks just log. The ad and
 * position given to the constructor are reused when reporting.
 */
package com.belrerel.charge.download;

import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.handler.AppInstallHelper;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.notification.DownloadNotification;
import com.belrerel.charge.utils.Utils;
import com.mivinex.android.base.download.DownloadTask;
import com.mivinex.android.base.download.IDownloadTaskListener;
import com.mivinex.android.base.utils.ApkUtil;
import com.mivinex.android.base.utils.AppUtils;
import com.mivinex.android.base.utils.LogUtils;
import com.mivinex.android.base.utils.ToastUtils;

public class HodaAdDownloadListener implements IDownloadTaskListener {
	private static final String TAG = HodaAdDownloadListener.class.getSimpleName();

	private AdInfo adInfo;
	private AdPositionEnum adPositionEnum;

	public HodaAdDownloadListener(AdInfo adInfo,AdPositionEnum adPositionEnum) {
		this.adInfo = adInfo;
		this.adPositionEnum = adPositionEnum;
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
			// Notification failures are swallowed so they cannot break the download callback.
			DownloadNotification.getDownloadNotification(Utils.getApp()).notifyDownloadProgress(downloadTask,adInfo.getName());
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
			// The save directory already ends in a separator, so this equals
			// DownloadHelper.getApkSavePath for the task's URL.
			String apkSavePath = downloadTask.getSaveDirPath()+downloadTask.getFileName();
			ApkUtil.ApkInfo apkInfo = ApkUtil.getApkInfo(Utils.getApp(),apkSavePath);
			// A file that parses as an APK goes to the installer; otherwise the user only sees a
			// completion toast.
			if (apkInfo != null){
				ApkUtil.installApk(Utils.getApp(),apkSavePath);
			}else{
				ToastUtils.showShort("下载完成!");
			}
			DownloadNotification.getDownloadNotification(Utils.getApp()).notifyDownloadFinish(downloadTask,adInfo.getName());
			// Reporting runs after the notification; if an earlier step throws, the catch skips
			// it.
			appDownloadComplete(adInfo,downloadTask.getSaveDirPath()+downloadTask.getFileName());
		}catch (Exception e){

		}
	}

	private void appDownloadComplete(AdInfo advInfo, String savePath) {
		try {
			// Parses the file again. Reporting and install tracking happen only when this yields
			// package info, so a download that is not an APK is never reported.
			ApkUtil.ApkInfo apkInfo = ApkUtil.getApkInfo(Utils.getApp(), savePath);
			if (apkInfo != null) {
				ReportAgent.reportAdvDownload(advInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());

				// Passes the package name together with the ad and its position, so the install
				// start is tied to this ad.
				AppInstallHelper.notifySelfAppInstallStart(apkInfo.pkgName, advInfo, adPositionEnum);
			}
		}catch (Exception e){

		}
	}

	@Override
	public void onError(DownloadTask downloadTask, int errorCode) {
		// Errors are only logged; no notification or toast follows.
		LogUtils.eTag(TAG,"onError "+errorCode);
	}
}
