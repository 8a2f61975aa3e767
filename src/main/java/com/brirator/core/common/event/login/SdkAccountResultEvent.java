/*
 * Carries the result of an account operation: platform user id and token, a third-party id, the
 * account platform, a BaseResult, and registration and login data. Instances come only from
 * Builder, whose constructor takes an EventType and whose other methods each store one value.
 * build() copies every builder value into a new event through the private constructor. The event
 * has no setters of its own, so its values stay as they were at build() time.
 */
package com.brirator.core.common.event.login;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

/**
 * SDK账号登录、登出，绑定事件
 */
public class SdkAccountResultEvent extends SdkEvent {

    private String platformUId;
    private String platformToken;
    private BaseResult res;
    private PlatformDef accountPlatform;
    private String thirdUId;

    public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }

    /**
     * Both dates are plain longs; when the builder never set them they read 0.
     */
    public long getFirstJoinDate() {
        return firstJoinDate;
    }

    public long getLoginDate() {
        return loginDate;
    }

    /**
     * 第一次注册时间
     */
    private long firstJoinDate;
    /**
     * 登录时间
     */
    private long loginDate;

    /**
     * 是否第一次注册
     */
    private boolean firstJoin;

    /**
     * Copies the event type and all eight other builder values; a value added to Builder must also
     * be copied here, or the built event keeps that field's default.
     */
    private SdkAccountResultEvent(Builder builder) {
        // The type goes through SdkEvent's setter, since this class keeps no event-type field of
        // its own.
        setEventType(builder.eventType);
        this.platformUId = builder.platformUId;
        this.platformToken = builder.platformToken;
        this.res = builder.res;
        this.accountPlatform = builder.accountPlatform;
        this.thirdUId = builder.thirdUId;
        this.firstJoinDate = builder.firstJoinDate;
        this.loginDate = builder.loginDate;
        this.firstJoin = builder.firstJoin;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public BaseResult getRes() {
        return res;
    }

    public String getThirdUId() {
        return thirdUId;
    }

    public boolean isFirstJoin() {
        return firstJoin;
    }


    public static final class Builder {
        private String platformToken;
        private String platformUId;
        private BaseResult res;
        private PlatformDef accountPlatform;
        private String thirdUId;
        private long firstJoinDate;
        private long loginDate;
        private boolean firstJoin;
        private EventType eventType;

        /**
         * The type given here is the default; eventType() can replace it at any point before
         * build().
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder accountPlatform(PlatformDef accountPlatform) {
            this.accountPlatform = accountPlatform;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current values. One builder can
         * therefore produce several events that differ only in what was changed between calls.
         */
        public SdkAccountResultEvent build() {
            return new SdkAccountResultEvent(this);
        }

        public Builder eventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder firstJoin(boolean firstJoin) {
            this.firstJoin = firstJoin;
            return this;
        }

        public Builder firstJoinDate(long firstJoinDate) {
            this.firstJoinDate = firstJoinDate;
            return this;
        }

        public Builder loginDate(long loginDate) {
            this.loginDate = loginDate;
            return this;
        }

        public Builder platformToken(String platformToken) {
            this.platformToken = platformToken;
            return this;
        }

        public Builder platformUId(String platformUId) {
            this.platformUId = platformUId;
            return this;
        }

        public Builder res(BaseResult res) {
            this.res = res;
            return this;
        }

        public Builder thirdUId(String thirdUId) {
            this.thirdUId = thirdUId;
            return this;
        }
    }
}
