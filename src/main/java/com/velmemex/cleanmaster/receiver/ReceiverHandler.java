/*
 * Listens for the screen-unlock broadcast, the system action or a custom one, and forwards each
 * one to a static list of observers. A single receiver instance is created lazily and registered
 * on the application context. Observers are added and removed through static methods and called in
 * the order they were added.
 */
package com.velmemex.cleanmaster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class ReceiverHandler extends BroadcastReceiver {
    private static final String TAG = ReceiverHandler.class.getSimpleName();
    private static ArrayList<UserPresentObserver> mUserPresentObservers = new ArrayList<>();
    private static final String ANDROID_USER_PRESENT_ACTION = "android.intent.action.USER_PRESENT";
    public static final String CUSTOM_ANDROID_USER_PRESENT_ACTION = "com.velmemex.cleanmaster.USER_PRESENT";
    private static BroadcastReceiver mBroadcastReceiver;

    /**
     * Double-checked creation returns the same instance on every call, which the unregister method
     * then finds in the static field.
     */
    private static BroadcastReceiver getReceiver() {
        if (mBroadcastReceiver == null) {
            synchronized (ReceiverHandler.class) {
                if (mBroadcastReceiver == null) mBroadcastReceiver = new ReceiverHandler();
            }
        }
        return mBroadcastReceiver;
    }

    /**
     * 注册解锁屏幕广播接收器
     */
    public static void registerUserPresentReceiver(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CUSTOM_ANDROID_USER_PRESENT_ACTION);//自定义解锁广播
        filter.addAction(ANDROID_USER_PRESENT_ACTION);//系统解锁广播
        // The application context is used so the registration does not depend on the passed
        // context staying alive.
        mContext.getApplicationContext().registerReceiver(getReceiver(), filter);
    }

    public static void unRegisterUserPresentReceiver(Context mContext) {
        if (mBroadcastReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; that is swallowed,
                // and the instance is kept for a later register call.
                mContext.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 注册观察者
     */
    public static void registerObserver(UserPresentObserver observer) {
        if (mUserPresentObservers == null) {
            mUserPresentObservers = new ArrayList<>();
        }
        // No duplicate check: an observer added twice is notified twice per unlock.
        mUserPresentObservers.add(observer);
    }

    public static void removeRegisterObserver(UserPresentObserver observer) {
        if (mUserPresentObservers != null && mUserPresentObservers.contains(observer)) {

            // ArrayList.remove drops only the first match, so an observer added twice needs two
            // calls.
            mUserPresentObservers.remove(observer);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Whichever instance receives a broadcast becomes the stored one that unregister targets.
        mBroadcastReceiver = this;
        if (intent.getAction().equalsIgnoreCase(ANDROID_USER_PRESENT_ACTION) || intent.getAction()
                .equalsIgnoreCase(CUSTOM_ANDROID_USER_PRESENT_ACTION)) {
            // 解锁后，通知所有观察者

            notifyObserver();
        }
    }

    /**
     * 通知观察者
     */
    private void notifyObserver() {
        if (!mUserPresentObservers.isEmpty()) {
            int size = mUserPresentObservers.size();
            for (int i = 0; i < size; i++) {
                UserPresentObserver observer = mUserPresentObservers.get(i);
                // Null entries are skipped, and an empty list notifies no one.
                if (observer != null) {
                    observer.onPresent();
                }
            }
        }
    }


}
