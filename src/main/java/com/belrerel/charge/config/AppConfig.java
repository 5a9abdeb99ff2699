/*
 * Lazily builds one shared instance; the method is synchronized so concurrent first calls still
 * make only one.
 */
package com.belrerel.charge.config;

import android.content.Context;

/**
 * 应用配置: loaded once, when the splash preloads it.
 */
public class AppConfig {

    private static AppConfig instance;

    private final Context context;

    private AppConfig(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }
}
