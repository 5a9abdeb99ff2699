package com.mivinex.android.base.download;

/**
 * 下载管理
 */
public interface IDownloadManager {

    /**
     * Adds a task with its listener; a task of the same id that is already there is kept and
     * returned instead (unless it completed and its file is gone). The task starts on resume.
     */
    DownloadTask addDownloadTask(DownloadTask downloadTask, IDownloadTaskListener listener);

    /**
     * Starts the task, or goes on from the bytes already fetched; nothing while it runs or once it
     * is complete.
     */
    void resume(String taskId);
}
