package com.mivinex.android.base.download;

/**
 * 下载回调: told of each stage of a task, on the main thread.
 */
public interface IDownloadTaskListener {

    void onPrepare(DownloadTask downloadTask);

    void onStart(DownloadTask downloadTask);

    void onDownloading(DownloadTask downloadTask);

    void onPause(DownloadTask downloadTask);

    void onCancel(DownloadTask downloadTask);

    void onCompleted(DownloadTask downloadTask);

    void onError(DownloadTask downloadTask, int errorCode);
}
