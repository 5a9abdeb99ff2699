/*
 * Sends umeng custom events through MobclickAgent, with the application from Utils.getApp as the
 * context.
 */
package com.belrerel.charge.analysis;

import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * umeng统计打点
 */
public class AnalysisHelper {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(Utils.getApp(), eventId);
    }

    /**
     * 广告位打点: the position's umeng event, valued "prefix" + action + "-" + value (e.g.
     * "optimize-click-101").
     */
    public static void onAdEvent(AdPositionEnum adPositionEnum, String action, String value) {
        // The event id comes from the position, while the action and value are folded into the
        // event's value text behind the position's prefix.
        MobclickAgent.onEvent(Utils.getApp(), adPositionEnum.getUmengEventId(),
                adPositionEnum.getUmengEventValuePrefix() + action + "-" + value);
    }
}
