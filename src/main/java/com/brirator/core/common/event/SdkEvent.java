/*
 * Base type for SDK events, carrying an EventType that can be set at construction or later.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.constant.EventType;

/**
 * SDK事件基类，携带事件类型
 */
public class SdkEvent {
    private EventType eventType;

    /**
     * Leaves eventType null until setEventType is called.
     */
    public SdkEvent() {
    }

    public SdkEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * The type can be changed after construction.
     */
    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
