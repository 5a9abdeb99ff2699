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
 * network connects (with its type) or goes away. The program registers it once, with
 * registerNetworkStateReceiver.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();
    private static NetStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getAPNType(context);
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    public static synchronized void registerNetworkStateReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
