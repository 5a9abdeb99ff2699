/*
 * Reads and switches wifi through the system WifiManager; a SecurityException when switching is
 * turned into false.
 */
package com.belrerel.charge.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * wifi开关: each call returns false when the system refuses.
 */
public class WifiUtil {

    public static boolean isWifiOpen(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static boolean openWifi(Context context) {
        return setWifiEnabled(context, true);
    }

    public static boolean closeWifi(Context context) {
        return setWifiEnabled(context, false);
    }

    private static boolean setWifiEnabled(Context context, boolean enabled) {
        try {
            // Returns the manager's own answer for whether the request was accepted.
            return getWifiManager(context).setWifiEnabled(enabled);
        } catch (SecurityException e) {
            return false;
        }
    }

    private static WifiManager getWifiManager(Context context) {
        // Taken from the application context so that the manager is not tied to the caller's
        // activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
