/*
 * Carries the outcome of a third-party account operation as a read-only value. Callers create a
 * Builder, whose only required input is the event type, chain the optional setters and call
 * build(), which copies every builder field into the event. After that the event offers getters
 * only, and any field left unset on the builder stays null.
 */
package com.brirator.core.common.event.login;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;

/**
 * 第三方账号授权、登出结果事件
 */
public class ThirdAccountResultEvent {

    private EventType eventType;
    private BaseResult res;
    private String des;
    private PlatformDef platformDef;
    private String platformUid;
    private String platformToken;
    private String bindId;

    /**
     * The builder's loginPlatform becomes platformDef here; the names differ but it is the same
     * value.
     */
    private ThirdAccountResultEvent(Builder builder) {
        eventType = builder.eventType;
        res = builder.res;
        des = builder.des;
        platformDef = builder.loginPlatform;
        platformUid = builder.platformUid;
        platformToken = builder.platformToken;
        bindId = builder.bindId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public BaseResult getRes() {
        return res;
    }

    public String getDes() {
        return des;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getBindId() {
        return bindId;
    }

    public static final class Builder {
        private EventType eventType;
        private BaseResult res;
        private String des;
        private PlatformDef loginPlatform;
        private String platformUid;
        private String platformToken;
        private String bindId;

        /**
         * The event type is the one value required up front; every other field is optional.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events, and later setter calls leave events already built unchanged.
         */
        public ThirdAccountResultEvent build() {
            return new ThirdAccountResultEvent(this);
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        public Builder loginPlatform(PlatformDef val) {
            loginPlatform = val;
            return this;
        }

        public Builder platformUid(String val) {
            platformUid = val;
            return this;
        }

        public Builder platformToken(String val) {
            platformToken = val;
            return this;
        }

        public Builder bindId(String val) {
            bindId = val;
            return this;
        }
    }
}
