/*
 * A single BroadcastReceiver listens for package added, removed and replaced broadcasts and passes
 * each one to a static list of AppInstallObserver instances. Observers receive events only after
 * registerAppInstallReceiver has registered the singleton on the application context. onReceive
 * takes the package name from the intent data and dispatches on the action to the matching notify
 * method. That method calls each non-null observer in registration order.
 */
package com.belrerel.charge.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装广播
 */
public class AppInstallReceiver extends BroadcastReceiver {

    public static final String TAG = AppInstallReceiver.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in getBroadcastReceiver never publishes a partly
     * constructed receiver.
     */
    private static volatile AppInstallReceiver appInstallReceiver = null;

    /**
     * Static, so observers stay registered across register and unregister calls on the receiver.
     * The contains check keeps each observer in the list at most once.
     */
    private static List<AppInstallObserver> appInstallObservers = new ArrayList<AppInstallObserver>();

    public static BroadcastReceiver getBroadcastReceiver() {
        if (appInstallReceiver == null) {
            synchronized (AppInstallReceiver.class) {
                if (appInstallReceiver == null) {
                    appInstallReceiver = new AppInstallReceiver();
                }
            }
        }
        return appInstallReceiver;
    }

    /**
     * 注册安装广播接收器
     */
    public static void registerAppInstallReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry "package:" URI data, and an intent with data matches a filter
        // only if that filter names its scheme, so without this line no event would arrive.
        intentFilter.addDataScheme("package");
        // Registering on the application context keeps the receiver independent of any single
        // activity's lifetime.
        context.getApplicationContext().registerReceiver(getBroadcastReceiver(), intentFilter);
    }

    /**
     * 取消广播接收
     */
    public static void unRegisterAppInstallReceiver(Context context) {
        // Skips the call if the receiver was never created. The catch absorbs the
        // IllegalArgumentException that Android throws when the receiver is not registered.
        if (appInstallReceiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(getBroadcastReceiver());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 增加观察者
     */
    public static void registerObserver(AppInstallObserver observer) {
        if (observer != null && !appInstallObservers.contains(observer)) {
            appInstallObservers.add(observer);
        }
    }

    /**
     * 移除观察者
     */
    public static void unRegisterObserver(AppInstallObserver observer) {
        if (appInstallObservers.contains(observer)) {
            appInstallObservers.remove(observer);
        }
    }

    /**
     * 应用添加广播
     *
     * @param pkgName 添加应用包名
     */
    private static void notifyAppAdded(String pkgName) {
        if (!appInstallObservers.isEmpty()) {
            // The size is read once before the loop, and each index is then read from the shared
            // list.
            int length = appInstallObservers.size();
            for (int i = 0; i < length; i++) {
                AppInstallObserver appInstallObserver = appInstallObservers.get(i);
                if (null == appInstallObserver) {
                    continue;
                }
                appInstallObserver.added(pkgName);
            }
        }
    }

    /**
     * 应用更新广播
     *
     * @param pkgName 更新应用包名
     */
    private static void notifyAppReplaced(String pkgName) {
        if (!appInstallObservers.isEmpty()) {
            int length = appInstallObservers.size();
            for (int i = 0; i < length; i++) {
                AppInstallObserver appInstallObserver = appInstallObservers.get(i);
                if (null == appInstallObserver) {
                    continue;
                }
                appInstallObserver.replaced(pkgName);
            }
        }
    }

    /**
     * 应用移除广播
     *
     * @param pkgName 移除应用包名
     */
    private static void notifyAppRemoved(String pkgName) {
        if (!appInstallObservers.isEmpty()) {
            int length = appInstallObservers.size();
            for (int i = 0; i < length; i++) {
                AppInstallObserver appInstallObserver = appInstallObservers.get(i);
                if (null == appInstallObserver) {
                    continue;
                }
                appInstallObserver.removed(pkgName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For data "package:com.example.app", getSchemeSpecificPart returns "com.example.app".
        String pkgName = data.getSchemeSpecificPart();
        String action = intent.getAction();
        // Broadcasts with an empty package name or action reach no observer.
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(action)) {
            //如果是安装事件
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                notifyAppAdded(pkgName);
                //如果是移除事件
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                notifyAppRemoved(pkgName);
                //如果是更新事件
            } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                notifyAppReplaced(pkgName);
            }
        }
    }
}
