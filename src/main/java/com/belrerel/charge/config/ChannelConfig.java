package com.belrerel.charge.config;

import com.belrerel.charge.BuildConfig;

/**
 * 渠道配置: the build's channel and the switches that ConfigService sets from the server's config.
 */
public class ChannelConfig {

    /**
     * 是否展示广点通广告
     */
    public static boolean IS_SHOW_GDT = false;

    /**
     * 广告总开关 (splash and the other ad blocks)
     */
    public static boolean SPLASH = false;

    /**
     * 新闻来源
     */
    public static String NEWSSRC = BuildConfig.FLAVOR;

    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }
}
