/*
 * Holds a custom tracking event: a code, a description, a string property map and a
 * TrackEventType. Callers either pass the type to the public constructor or use Builder. Builder
 * creates the instance up front through the private no-argument constructor and writes its fields
 * directly. build() returns that same instance, so a builder call made after build() still changes
 * the event already handed out.
 */
package com.brirator.core.common.event.data;

import com.brirator.core.common.constant.TrackEventType;

import java.util.Map;

/**
 * 自定义事件
 */
public class TrackEvent {

    /**
     * 事件id
     */
    public String code;

    /**
     * 事件描述
     */
    public String description;

    /**
     * 事件属性
     */
    public Map<String, String> properties;

    /**
     * Protected, unlike the public fields above, so outside callers reach it only through
     * getEventType and setEventType.
     */
    protected TrackEventType eventType;

    /**
     * Private so that only Builder creates an event without a type; such an event's type stays
     * null until Builder.eventType is called.
     */
    private TrackEvent() {
    }

    public TrackEvent(TrackEventType eventType) {
        this.eventType = eventType;
    }

    public TrackEventType getEventType() {
        return eventType;
    }

    public void setEventType(TrackEventType eventType) {
        this.eventType = eventType;
    }

    public static class Builder {

        private TrackEvent trackEvent;

        public Builder() {
            trackEvent = new TrackEvent();
        }

        public TrackEvent build() {
            return trackEvent;
        }

        public Builder code(Integer code) {
            // Concatenation turns the number into text, so code(42) stores "42"; a null Integer is
            // stored as the four-letter string "null", not as null.
            trackEvent.code = code + "";
            return this;
        }

        public Builder code(String code) {
            trackEvent.code = code;
            return this;
        }

        public Builder description(String description) {
            trackEvent.description = description;
            return this;
        }

        public Builder eventType(TrackEventType eventType) {
            trackEvent.eventType = eventType;
            return this;
        }

        public Builder properties(Map<String, String> properties) {
            // The map reference is stored as given, so later changes to the caller's map show up
            // in the event.
            trackEvent.properties = properties;
            return this;
        }
    }

}
