/*
 * Reads and switches bluetooth through the system's default adapter, where a null adapter means
 * the phone has no bluetooth.
 */
package com.belrerel.charge.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙开关: each call returns false on a phone without bluetooth or when the system refuses.
 */
public class BluetoothUtil {

    public static boolean isBluetoothOpen(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean openBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // A SecurityException, thrown when the app lacks the needed permission, is turned into
            // false, just like a refused request.
            return adapter != null && adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean closeBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Same as openBluetooth, but asks the adapter to switch off.
            return adapter != null && adapter.disable();
        } catch (SecurityException e) {
            return false;
        }
    }
}
