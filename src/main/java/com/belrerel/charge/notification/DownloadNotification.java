/*
 * Posts system notifications that follow one download through its stages: start, progress, pause,
 * cancel, finish and error. Every method builds a fresh notification with the launcher icon and
 * the app name as title, then posts it under an id computed from the task's file name, so each
 * stage replaces the previous one for that file. The status texts after start show completed and
 * total size in MB from FileSizeUtil. One instance is shared by the process and is created on the
 * first getDownloadNotification call.
 */
package com.belrerel.charge.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belrerel.charge.R;
import com.belrerel.charge.utils.FileSizeUtil;
import com.mivinex.android.base.download.DownloadTask;

public class DownloadNotification {


    private Context mContext;
    /**
     * Created lazily and never reset; the context from the first call is kept, and contexts given
     * later are ignored.
     */
    private static DownloadNotification mDownloadNotification;
    private NotificationManagerCompat mNotificationManagerCompat;

    private DownloadNotification(Context context) {
        mContext = context;
        init();
    }

    public static DownloadNotification getDownloadNotification(Context context){
        if(mDownloadNotification == null){
            mDownloadNotification = new DownloadNotification(context);
        }
        return mDownloadNotification;
    }

    private void init(){
        // Fetched once here and reused by every notify method.
        mNotificationManagerCompat = NotificationManagerCompat.from(mContext);
    }

    public void notifyDownloadStart(DownloadTask downloadTask, String appName){
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载开始！");
        notificationBuilder.setContentTitle(appName);
        // Using the file-name hash as the id ties all stages of one file to a single notification
        // slot; two tasks with equal file names, or with colliding hashes, share it.
        int id = downloadTask.getFileName().hashCode();
        mNotificationManagerCompat.notify(id, notificationBuilder.build());
    }

    public void notifyDownloadProgress(DownloadTask downloadTask, String appName){
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载进度：" + FileSizeUtil.formatFileSize(downloadTask.getCompletedSize(), FileSizeUtil.SIZETYPE_MB) + "M/" + FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), FileSizeUtil.SIZETYPE_MB) + "M");
        notificationBuilder.setContentTitle(appName);
        // Both sizes are longs cast to int for the bar's maximum and current value; false makes
        // the bar determinate, so 25 of 100 shows a quarter full.
        notificationBuilder.setProgress((int) downloadTask.getTotalSize(), (int) downloadTask.getCompletedSize(), false);

        int id = downloadTask.getFileName().hashCode();
        mNotificationManagerCompat.notify(id, notificationBuilder.build());
    }

    public void notifyDownloadPause(DownloadTask downloadTask, String appName){
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Unlike the other status texts, this one separates completed and total size with " :"
        // instead of a slash. No progress bar is set, so the paused notification shows only text.
        notificationBuilder.setContentText("下载暂停：" + FileSizeUtil.formatFileSize(downloadTask.getCompletedSize(), FileSizeUtil.SIZETYPE_MB) + "M" + " :" + FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), FileSizeUtil.SIZETYPE_MB) + "M");
        notificationBuilder.setContentTitle(appName);

        int id = downloadTask.getFileName().hashCode();
        mNotificationManagerCompat.notify(id, notificationBuilder.build());
    }

    public void notifyDownloadCancel(DownloadTask downloadTask, String appName){
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载取消："+FileSizeUtil.formatFileSize(downloadTask.getCompletedSize(), FileSizeUtil.SIZETYPE_MB) + "M/" + FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), FileSizeUtil.SIZETYPE_MB) + "M");
        notificationBuilder.setContentTitle(appName);

        int id = downloadTask.getFileName().hashCode();
        // The cancelled notification stays posted; nothing here removes it.
        mNotificationManagerCompat.notify(id, notificationBuilder.build());
    }

    public void notifyDownloadFinish(DownloadTask downloadTask, String appName){
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载完成："+FileSizeUtil.formatFileSize(downloadTask.getCompletedSize(), FileSizeUtil.SIZETYPE_MB) + "M/" + FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), FileSizeUtil.SIZETYPE_MB) + "M");
        notificationBuilder.setContentTitle(appName);

        int id = downloadTask.getFileName().hashCode();
        mNotificationManagerCompat.notify(id, notificationBuilder.build());

        // Cancelling the same id right after posting withdraws it, so the finish text is visible
        // at most briefly and no notification remains for the file.
        mNotificationManagerCompat.cancel(id);
    }

    public void notifyDownloadError(DownloadTask downloadTask, String appName, int errCode){
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载失败："+FileSizeUtil.formatFileSize(downloadTask.getCompletedSize(), FileSizeUtil.SIZETYPE_MB) + "M/" + FileSizeUtil.formatFileSize(downloadTask.getTotalSize(), FileSizeUtil.SIZETYPE_MB) + "M");
        notificationBuilder.setContentTitle(appName);

        int id = downloadTask.getFileName().hashCode();
        // The error notification replaces the progress one and stays until something else cancels
        // that id.
        mNotificationManagerCompat.notify(id, notificationBuilder.build());
    }
}
