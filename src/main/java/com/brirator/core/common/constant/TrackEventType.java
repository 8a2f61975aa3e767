/*
 * Custom tracking event kinds; eventId holds the name string for each.
 */
package com.brirator.core.common.constant;

/**
 * 自定义事件类型；eventId 是上报数据统计时的事件名
 */
public enum TrackEventType {
    AD_EVENT("ad_event");

    public final String eventId;

    TrackEventType(String eventId) {
        this.eventId = eventId;
    }
}
