/*
 * Turns connectivity broadcasts into observer calls. onReceive reads the current network type
 * through NetUtils, then calls each registered observer: onNetDisConnect for NONE, or
 * onNetConnected with the type. The observers live in one static list shared by every receiver
 * instance.
 */
package com.mivinex.android.base.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听: a receiver of connectivity changes that tells its NetChangeObservers when the
 * network connects (with its type) or goes away. The application registers it at start, with
 * registerNetworkStateReceiver.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getAPNType(context);
        // The loop runs over a copy, so an observer may register another one during its callback
        // without a concurrent modification error.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    public static void registerNetworkStateReceiver(Context context) {
        context.getApplicationContext().registerReceiver(new NetStateReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Nulls and duplicates are ignored, so each observer is called once per broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
