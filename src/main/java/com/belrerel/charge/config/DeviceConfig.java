/*
 * Lazily builds one shared instance; the method is synchronized so concurrent first calls still
 * make only one.
 */
package com.belrerel.charge.config;

import android.content.Context;

/**
 * 设备配置: loaded once, when the splash preloads it.
 */
public class DeviceConfig {

    private static DeviceConfig instance;

    private final Context context;

    private DeviceConfig(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceConfig getDeviceConfig(Context context) {
        if (instance == null) {
            instance = new DeviceConfig(context);
        }
        return instance;
    }
}
