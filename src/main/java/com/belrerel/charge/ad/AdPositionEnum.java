/*
 * Lists the ad positions. Each pairs the server's position id with an analytics event id, a prefix
 * for event values and a description. Callers such as AdUtils pass a constant along to download
 * and analytics helpers, which read these fields. Every field has a setter, so the values on these
 * constants are shared mutable state for the whole process, not fixed data.
 */
package com.belrerel.charge.ad;

/**
 * 广告位,跟服务器的posId对应
 */

public enum AdPositionEnum {


    SPLASH(34, "splash", "splash-", "开屏广告"),
    MENU_LIST(33, "menu", "menu-", "侧滑菜单栏广告位"),
    FLOAT_HOME_TOP(1, "float_top", "optimize-", "首页悬浮球顶部广告位"),
    FLOAT_HOME_BOTTOM(2, "float_bottom", "float_bottom-", "首页悬浮球底部广告位"),
    NOTIFY_HOME(3, "notify_home", "notify_home-", "首页电量消耗通知广告位"),
    NEWS_TOP_LIST(4, "news_top_list", "news_top_list-", "新闻顶部广告列表广告位");
    /**
     * Narrowed from AdConfig.APP_ID's long with a plain cast; with the value 1 it stays 1.
     */
    public static final int APP_ID=(int) AdConfig.APP_ID;

    private int posId;//后台配置的广告位ID
    private String umengEventId;//umeng广告位打点埋点之事件id
    private String umengEventValuePrefix;//给统计的value加的前缀
    private String des;//广告位描述

    AdPositionEnum(int posId, String umengEventId, String umengEventValuePrefix, String des) {
        this.posId = posId;
        this.umengEventId = umengEventId;
        this.umengEventValuePrefix = umengEventValuePrefix;
        this.des = des;
    }

    public int getPosId() {
        return posId;
    }

    /**
     * Setting a field on a constant changes it for every user of that constant until the process
     * ends.
     */
    public void setPosId(int posId) {
        this.posId = posId;
    }

    public String getUmengEventId() {
        return umengEventId;
    }

    public void setUmengEventId(String umengEventId) {
        this.umengEventId = umengEventId;
    }

    public String getUmengEventValuePrefix() {
        return umengEventValuePrefix;
    }

    public void setUmengEventValuePrefix(String umengEventValuePrefix) {
        this.umengEventValuePrefix = umengEventValuePrefix;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
