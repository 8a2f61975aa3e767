/*
 * Carries a permission check as an SdkEvent: the Activity, the manifest permission names, a
 * description and per-permission boolean results. The event type is passed to the Builder's
 * constructor and from there to the superclass, so one class can serve several check event types.
 * The other fields are set by chained Builder calls, and only des can change after build.
 */
package com.brirator.core.common.event;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;

public class SdkCheckPermisionEvent extends SdkEvent {
    private Activity activity; //上下文
    private String[] permissions;//动态权限权限的manifest
    private String des;
    /**
     * results is stored as given, with no check that its length matches permissions; both arrays
     * are shared with the caller, not copied.
     */
    private boolean[] results;


    private SdkCheckPermisionEvent() {
    }

    private SdkCheckPermisionEvent(Builder builder) {
        super(builder.eventType);
        activity = builder.activity;
        permissions = builder.permissions;
        results = builder.results;
        des = builder.des;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getDes() {
        return des;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean[] getResults() {
        return results;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Builder 静态内部类
     */
    public static final class Builder {
        private EventType eventType;
        private Activity activity;
        private String[] permissions;
        private String des;
        private boolean[] results;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public SdkCheckPermisionEvent build() {
            return new SdkCheckPermisionEvent(this);
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        public Builder permissions(String[] val) {
            permissions = val;
            return this;
        }

        public Builder results(boolean[] val) {
            results = val;
            return this;
        }
    }


}
