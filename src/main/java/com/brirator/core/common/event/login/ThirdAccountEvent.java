/*
 * Bundles the inputs of a third-party account action: an EventType, the account platform, a bind
 * id, a third-party id, an ignore-cache flag, and an Activity and a Fragment. It is created only
 * through Builder, which needs the EventType up front. build() copies the builder's values into a
 * new event that offers only getters. Unlike the SdkEvent subclasses, it does not extend SdkEvent
 * and keeps its own event-type field.
 */
package com.brirator.core.common.event.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;

/**
 * 第三方账号登录
 */
public class ThirdAccountEvent {

    private EventType eventType;
    private Activity activity;
    private PlatformDef accountPlatform;
    private String bindId;
    private String thirdId;
    /**
     * An Activity and a Fragment can both be set; this class does not require either one.
     */
    private Fragment fragment;
    private boolean ignoreCache;

    private ThirdAccountEvent(Builder builder) {
        this.eventType = builder.eventType;
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.accountPlatform = builder.accountPlatform;
        this.bindId = builder.bindId;
        this.thirdId = builder.thirdId;
        this.ignoreCache = builder.ignoreCache;
    }

    public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getBindId() {
        return bindId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getThirdId() {
        return thirdId;
    }

    /**
     * False unless the builder set it, because a boolean field defaults to false.
     */
    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public static final class Builder {
        private EventType eventType;
        private Activity activity;
        private PlatformDef accountPlatform;
        private String bindId;
        private String thirdId;
        private Fragment fragment;
        /**
         * Public, unlike the other builder fields, so it can be assigned directly as well as
         * through ignoreCache(). Either way, build() reads its current value.
         */
        public boolean ignoreCache;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder accountPlatform(PlatformDef accountPlatform) {
            this.accountPlatform = accountPlatform;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder bindId(String bindId) {
            this.bindId = bindId;
            return this;
        }

        public ThirdAccountEvent build() {
            return new ThirdAccountEvent(this);
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder ignoreCache(boolean ignoreCache) {
            this.ignoreCache = ignoreCache;
            return this;
        }

        public Builder thirdId(String thirdId) {
            this.thirdId = thirdId;
            return this;
        }
    }
}
