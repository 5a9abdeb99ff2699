/*
 * Holds one download's identity (id, url, target folder and file name) and its progress. The
 * status and sizes can be changed only by code in this package, through the package-private
 * setters, while any other code reads them through the public getters.
 */
package com.mivinex.android.base.download;

/**
 * 下载任务: one file to fetch from a url into saveDirPath + fileName, with its status and sizes.
 */
public class DownloadTask {

    /**
     * These are the values stored in downloadStatus, and a new task starts at STATUS_WAIT.
     */
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_ERROR = 3;

    private String id;
    private String url;
    private String saveDirPath;
    private String fileName;
    /**
     * The status and sizes are volatile, so a reader on another thread sees the latest written
     * value without locking.
     */
    private volatile int downloadStatus = STATUS_WAIT;
    private volatile long completedSize;
    private volatile long totalSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * This setter is package-private, like the two size setters, so only this package moves a task
     * from one status to another.
     */
    void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
