package com.belrerel.charge.utils;

import android.os.BatteryManager;

/**
 * 电池工具
 */
public class BatteryUtils {

    /**
     * Minutes an empty battery takes to charge full on each connection type.
     */
    private static final int FULL_CHARGE_AC = 150;
    private static final int FULL_CHARGE_USB = 300;
    private static final int FULL_CHARGE_WIRELESS = 240;

    /**
     * Estimated minutes until full: the full-charge time of the connection type times the missing
     * share. For example, AC at 50% gives 75.
     */
    public static int getChargeRemainTime(int connectType, int percent) {
        int fullTime;
        switch (connectType) {
            case BatteryManager.BATTERY_PLUGGED_USB:
                fullTime = FULL_CHARGE_USB;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                fullTime = FULL_CHARGE_WIRELESS;
                break;
            default:
                fullTime = FULL_CHARGE_AC;
                break;
        }
        return fullTime * (100 - percent) / 100;
    }
}
