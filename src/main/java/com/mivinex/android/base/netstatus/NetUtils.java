package com.mivinex.android.base.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具: the type of the current connection, through the ConnectivityManager.
 */
public class NetUtils {

    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }

    /**
     * 当前网络类型: WIFI, a mobile connection (CMWAP when its extra info names a wap access point,
     * else CMNET), or NONE without a connection.
     */
    public static NetType getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetType.NONE;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        String extraInfo = networkInfo.getExtraInfo();
        if (extraInfo != null && extraInfo.toLowerCase().contains("wap")) {
            return NetType.CMWAP;
        }
        return NetType.CMNET;
    }
}
