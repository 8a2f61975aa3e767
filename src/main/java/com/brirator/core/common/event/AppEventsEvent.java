/*
 * An immutable description of one app-event report, filled through its Builder: target platforms,
 * channel, user and role ids, event name and token, and optional order, amount, currency and extra
 * parameters. build() copies each builder field once. No field is validated or required, so an
 * unset one reads back as null.
 */
package com.brirator.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * 应用事件打点：platforms 指定发往的平台（如 "FB,Adjust,Firebase"）
 */
public class AppEventsEvent {
    private Context context;
    private String platforms;
    private String channelId;
    private String userId;
    private String roleId;
    private String eventName;
    private String eventToken;
    private String orderId;
    /**
     * Kept as text, not a number, so it carries whatever formatting the caller gave.
     */
    private String amount;
    private String currencyCode;
    /**
     * Only the reference is stored, so later changes to the caller's map show through
     * getExtendParams.
     */
    private Map<String, String> extendParams;

    /**
     * Copies the builder's values, so changing the builder afterwards does not affect this event.
     */
    private AppEventsEvent(Builder builder) {
        context = builder.context;
        platforms = builder.platforms;
        channelId = builder.channelId;
        userId = builder.userId;
        roleId = builder.roleId;
        eventName = builder.eventName;
        eventToken = builder.eventToken;
        orderId = builder.orderId;
        amount = builder.amount;
        currencyCode = builder.currencyCode;
        extendParams = builder.extendParams;
    }

    public Context getContext() {
        return context;
    }

    public String getPlatforms() {
        return platforms;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Map<String, String> getExtendParams() {
        // This returns the same map instance the builder was given, not a copy.
        return extendParams;
    }

    public static final class Builder {
        private Context context;
        private String platforms;
        private String channelId;
        private String userId;
        private String roleId;
        private String eventName;
        private String eventToken;
        private String orderId;
        private String amount;
        private String currencyCode;
        private Map<String, String> extendParams;

        public Builder() {
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public AppEventsEvent build() {
            return new AppEventsEvent(this);
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder platforms(String val) {
            platforms = val;
            return this;
        }

        public Builder channelId(String val) {
            channelId = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder eventName(String val) {
            eventName = val;
            return this;
        }

        public Builder eventToken(String val) {
            eventToken = val;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currencyCode(String val) {
            currencyCode = val;
            return this;
        }

        /**
         * Stores the map reference as given; passing null leaves the event with no extra
         * parameters.
         */
        public Builder extendParams(Map<String, String> val) {
            extendParams = val;
            return this;
        }
    }
}
