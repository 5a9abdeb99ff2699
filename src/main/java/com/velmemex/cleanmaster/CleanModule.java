package com.velmemex.cleanmaster;

/**
 * 清理模块入口: the app's ad switch, handed on by ConfigService; the module shows no ads while it
 * is off.
 */
public class CleanModule {

    private static volatile boolean sShowAd;

    public static void applySwitch(boolean showAd) {
        sShowAd = showAd;
    }

    public static boolean isShowAd() {
        return sShowAd;
    }
}
