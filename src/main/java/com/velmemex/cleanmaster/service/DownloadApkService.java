/*
 * Handles one request to download and install an app package, given by the PKG, NAME, URL and ICON
 * extras. An installed package only gets a toast. Otherwise a path cached for the url is installed
 * if its file still exists. Failing that, the url is checked against the static in-progress list
 * and the network state, and then DownloadUtils fetches the file while a
 * DownloadNotificationControl shows progress. The callbacks release the url and either install the
 * file and cache its path, or cancel the notification and drop the path.
 */
package com.velmemex.cleanmaster.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velmemex.cleanmaster.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadApkService extends IntentService {
    private Context context;
    private DownloadNotificationControl downloadNotificationControl;
    //存放正在下载的url。防止多次点击下载同一个
    public static List<String> DOWNLOADING_URL_LIST = new ArrayList<>();

    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String pkgName = intent.getStringExtra("PKG");
        String apkName = intent.getStringExtra("NAME");
        final String url = intent.getStringExtra("URL");
        String imgUrl = intent.getStringExtra("ICON");
        if (AppUtils.isInstallApp(pkgName)) {
            ToastUtils.showShort("该应用已经存在");
        } else {
            //尝试获取上次安装下载的路径名
            CacheUtils apkPathCache = null;
            try {
                // The cache maps each url to the file it was saved as, with a limit of 100 entries
                // and no size limit; if it fails to open it stays null and every cache step below
                // is skipped.
                apkPathCache = CacheUtils.getInstance(new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/velmemex/apkPath"), Long.MAX_VALUE, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (apkPathCache != null) {
                String filePath = apkPathCache.getString(url);
                if (!TextUtils.isEmpty(filePath)) {
                    try {
                        File file1 = new File(filePath);
                        // A recorded path whose file has since been deleted falls through to a
                        // fresh download.
                        if (file1.exists()) {
                            AppUtils.installApp(file1, "com.isyezon.fileprovider");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A url stays in the list from just before its download starts until a success or
            // failure callback removes it, so a repeat request meanwhile only shows a toast.
            if (DOWNLOADING_URL_LIST.contains(url)) {
                ToastUtils.showShort("正在下载中...");
            } else if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("请检查网络连接");
            } else {
                String tempName = "velmemex.apk";
                try {
                    // The file name is the text after the last slash, so .../files/tool.apk gives
                    // tool.apk; with no slash, lastIndexOf returns -1 and the whole url is used,
                    // and a null url throws and keeps the default name.
                    tempName = url.substring(url.lastIndexOf("/") + 1, url.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(apkName)) {
                    ToastUtils.showShort("准备下载\"" + apkName + "\"");
                } else {
                    ToastUtils.showShort("开始下载");
                }
                // The notification is set up before the url is listed and the download starts, so
                // the first progress update finds its title and icon ready.
                downloadNotificationControl = new DownloadNotificationControl(context, imgUrl);
                downloadNotificationControl.showProgressNotification();
                DOWNLOADING_URL_LIST.add(url);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/velmemex/apk";
                //文件名用原文件名
                final CacheUtils finalApkPathCache = apkPathCache;
                DownloadUtils.getInstance().download(url, path, tempName, new DownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(final File file) {
                        DOWNLOADING_URL_LIST.remove(url);
                        // The path is recorded after the install call, so a later request for this
                        // url can install the saved file without downloading it again.
                        AppUtils.installApp(file, "com.isyezon.fileprovider");
                        //安装开始，记录路径
                        if (finalApkPathCache != null)
                            finalApkPathCache.put(url, file.getAbsolutePath());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        downloadNotificationControl.updateProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        DOWNLOADING_URL_LIST.remove(url);
                        // cancel marks the notification done before removing it, so an icon that
                        // loads late cannot bring it back.
                        downloadNotificationControl.cancel();
                        //下载失败，清空路径记录
                        if (finalApkPathCache != null) finalApkPathCache.remove(url);
                    }
                });
            }
        }

    }

    /**
     * 当外部储存不可用时，使用内部储存。
     */
    private String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {//外部存储已挂载 或者 外部存储不可被移除
            if (context.getExternalCacheDir() == null) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = context.getExternalCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
