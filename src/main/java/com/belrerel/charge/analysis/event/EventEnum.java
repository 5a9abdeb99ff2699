/*
 * Lists the umeng custom events, each with the id sent to umeng and a readable description.
 */
package com.belrerel.charge.analysis.event;

/**
 * umeng统计事件
 */
public enum EventEnum {

    WEATHER_DETAIL_SHOW("weather_detail_show", "天气详情页展示");

    public final String eventId;//umeng事件id
    public final String des;//事件描述

    EventEnum(String eventId, String des) {
        this.eventId = eventId;
        this.des = des;
    }
}
