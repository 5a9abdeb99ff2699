/*
 * Shows one download's progress as a system notification whose id comes from the creation time.
 * showProgressNotification sets up a shared builder and loads a large icon from a url on the main
 * thread. updateProgress posts each changed percentage, and at 100 it posts a finished state and
 * removes the notification, while cancel removes it at any time. All paths that touch the builder
 * lock the instance, and a done flag stops a late icon callback from posting once the download has
 * ended.
 */
package com.velmemex.cleanmaster.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velmemex.cleanmaster.R;

public class DownloadNotificationControl {
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    private NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    /**
     * Last percentage seen; because it starts at 0, updateProgress(0) as the first call posts
     * nothing.
     */
    private int oldProgress;
    // Set when the download ends; an icon that loads later posts nothing.
    private boolean mDone;
    /**
     * Gives each instance its own notification, so several downloads can show at once.
     */
    private int mNotificationId;
    private Context context;
    private String iconUrl;

    public DownloadNotificationControl(Context context, String iconUrl) {
        this.iconUrl = iconUrl;
        this.context = context;
        //取当前毫秒时间的后六位作为通知id
        long cur = System.currentTimeMillis();
        // Keeps the last six decimal digits of the time: for cur = 5,123,456,789, cur / 1000000 *
        // 1000000 is 5,123,000,000 and the id is 456,789. Ids stay within 0 to 999,999, so the
        // cast cannot overflow, but two instances made in the same millisecond share an id.
        mNotificationId = (int) (cur - cur / 1000000 * 1000000);
        initNotification();
    }

    public synchronized void cancel() {
        // The flag is set before cancelling so that an icon callback arriving later returns
        // instead of posting again.
        mDone = true;
        getNotificationManager().cancel(mNotificationId);
    }

    private void initNotification() {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
    }

    public void showProgressNotification() {
        Drawable drawable = context.getResources().getDrawable(context.getApplicationInfo().icon);
        // The app icon is prepared now as the fallback large icon for a failed url load.
        final Bitmap bitmap = ImageUtils.drawable2Bitmap(drawable);
        mBuilder.setContentTitle("等待下载")
                .setSmallIcon(R.drawable.cm_apk_download)//设置图标
                .setTicker("开始下载")//来到时提示
                .setProgress(100, 0, false);
        //注意Glide放在主线程中调用
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nothing appears until this load ends or updateProgress first posts, whichever is
                // sooner.
                Glide.with(context).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // cancel and updateProgress take this same lock, so no two of them change
                        // the builder at once.
                        synchronized (DownloadNotificationControl.this) {
                            if (mDone) {
                                return;
                            }
                            mBuilder.setLargeIcon(resource);
                            //初始化时显示
                            Notification mNotification = mBuilder.build();
                            mNotificationManager.notify(mNotificationId, mNotification);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        synchronized (DownloadNotificationControl.this) {
                            if (mDone) {
                                return;
                            }
                            //初始化时显示
                            mBuilder.setLargeIcon(bitmap);
                            Notification mNotification = mBuilder.build();
                            mNotificationManager.notify(mNotificationId, mNotification);
                        }
                    }
                });
            }
        });
    }

    public synchronized void updateProgress(int progress) {
        // Only changes are posted: the sequence 40, 40, 41 notifies twice.
        if (progress != oldProgress) {
            oldProgress = progress;
            Intent intentNull = new Intent();
            PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intentNull, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setProgress(100, progress, false).setTicker("")
                    .setContentTitle("   下载中...")//
                    .setContentIntent(pendingintent);

            // Values of 100 or more finish the download: done is set, then the finished state is
            // posted and removed right away.
            if (progress >= 100) {
                mDone = true;
                mBuilder.setTicker("下载完成").setContentTitle("   完成...");
                Notification mNotification = mBuilder.build();
                mNotificationManager.notify(mNotificationId, mNotification);
                mNotificationManager.cancel(mNotificationId);
            } else {
                Notification mNotification = mBuilder.build();
                mNotificationManager.notify(mNotificationId, mNotification);
            }
        }
    }
}
