/*
 * Reads and writes the splash ad source as an int under one key of a named store through
 * SpConfigManager.
 */
package com.belrerel.charge.splash.config;

import com.belrerel.charge.config.SpConfigManager;

public class SplashConfig {

    /**
     * 没有广告
     */
    public static final int SPLASH_AD_SOURCE_NONE = 0;
    /**
     * 自有广告
     */
    public static final int SPLASH_AD_SOURCE_SELF = 1;

    /**
     * 广点通广告
     */
    public static final int SPLASH_AD_SOURCE_GDT = 2;

    private static final String CONFIG_NAME = "splash_config";

    private static final String SPLASH_SOURCE = "splash_ad_source";


    /**
     * 获取开屏广告类型
     */
    public static int getSplashAdSource() {
        // The cast assumes the stored value is an Integer; with nothing stored, the default 0
        // selects the 2-second plain splash.
        return (int) SpConfigManager.get(CONFIG_NAME, SPLASH_SOURCE, SPLASH_AD_SOURCE_NONE);
    }

    /**
     * 设置开屏广告类型
     *
     * @param source 1：自有广告，0：无广告, 2：广点通
     */
    public static void setSplashAdSource(int source) {
        SpConfigManager.put(CONFIG_NAME, SPLASH_SOURCE, source);
    }
}
