package com.brirator.core.common.constant;

/**
 * 自定义事件类型
 */
public enum TrackEventType {
    AD_EVENT
}
