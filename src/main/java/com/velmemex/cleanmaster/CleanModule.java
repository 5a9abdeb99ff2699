package com.velmemex.cleanmaster;

/**
 * 清理模块入口: the app's ad switch, handed on by ConfigService; the module shows its ads until it
 * is turned off.
 */
public class CleanModule {

    private static volatile boolean sShowAd = true;

    public static void applySwitch(boolean showAd) {
        sShowAd = showAd;
    }

    public static boolean isShowAd() {
        return sShowAd;
    }
}
