/*
 * Shows a download's stages (start, progress, pause, error, done) as one notification per
 * download, on a low-importance channel. Each stage goes through builder for the shared title and
 * icon, then through notify, which posts under an id taken from the download's address, so each
 * stage replaces the one before.
 */
package com.belrerel.charge.download.feedback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belrerel.charge.R;
import com.belrerel.charge.download.DownloadBean;

/**
 * Tells a download's course in one notification (keyed by its address), replaced at each stage.
 */
public class NotificationDownloadFeedback implements DownloadFeedbackImpl {

    private static final String CHANNEL_ID = "download";

    private Context mContext;
    private NotificationManagerCompat mNotificationManager;

    public NotificationDownloadFeedback(Context context) {
        // The application context is kept so this object holds no activity.
        mContext = context.getApplicationContext();
        mNotificationManager = NotificationManagerCompat.from(mContext);
        // Channels exist only from Android O; NotificationCompat ignores the channel id on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void startDownload(DownloadBean bean) {
        // An indeterminate bar is shown until the first progress call.
        notify(bean, builder(bean, android.R.drawable.stat_sys_download, "下载开始！").setProgress(0, 0, true));
    }

    @Override
    public void progress(long progress, long total, DownloadBean bean) {
        // The percent is derived as 512 of 2048 bytes giving 25; total must be above zero.
        int percent = (int) (progress * 100 / total);
        notify(bean, builder(bean, android.R.drawable.stat_sys_download, "下载进度：" + percent + "%")
                .setProgress(100, percent, false));
    }

    @Override
    public void error(DownloadBean bean, String message) {
        notify(bean, builder(bean, android.R.drawable.stat_notify_error, "下载失败：" + message));
    }

    @Override
    public void successd(DownloadBean bean, String path) {
        // Auto-cancel lets a tap dismiss the finished notice.
        notify(bean, builder(bean, android.R.drawable.stat_sys_download_done, "下载完成").setAutoCancel(true));
    }

    @Override
    public void stop(long progress, long total, DownloadBean bean) {
        // The paused text shows the raw counts, not a percent.
        notify(bean, builder(bean, android.R.drawable.stat_sys_download_done, "下载暂停：" + progress + "/" + total));
    }

    private NotificationCompat.Builder builder(DownloadBean bean, int icon, String text) {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(bean.getName())
                .setContentText(text);
    }

    private void notify(DownloadBean bean, NotificationCompat.Builder builder) {
        // The id is the address's hashCode, so every stage of one download lands on the same
        // notification.
        mNotificationManager.notify(bean.getUrl().hashCode(), builder.build());
    }
}
