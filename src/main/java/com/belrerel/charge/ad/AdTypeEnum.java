/*
 * Gives ad placement types integer codes, held as plain int constants rather than a Java enum, so
 * callers pass and compare raw ints.
 */
package com.belrerel.charge.ad;

public class AdTypeEnum {

    /**
     * welcome
     */
    public static final int ADV_TYPE_SPLASH = 1;

    /**
     * list
     */
    public static final int ADV_TYPE_MENU_LIST = 2;

    /**
     * Codes 3 through 8 carry on the numbering after the menu list, one int per placement.
     */
    public static final int ADV_TYPE_FLOAT_HOME_TOP = 3;
    public static final int ADV_TYPE_FLOAT_HOME_BOTTOM = 4;
    public static final int ADV_TYPE_WIFI_LIST_BANNER = 5;
    public static final int ADV_TYPE_INTER_FLAOT = 6;

    public static final int ADV_TYPE_RED_PACKET_TOP_BANNER = 7;

    public static final int ADV_TYPE_RED_PACKET_LIST = 8;

    //通知
    public static final int ADV_TYPE_NOTIFY = 9;

    //资讯
    public static final int ADV_TYPE_NEWS_TOP_LIST = 9;
}
