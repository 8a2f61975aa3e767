/*
 * Carries a named request together with a map of data and an Android Context. Instances come only
 * from newBuilder(), since the event and Builder constructors are both private. The builder's
 * chained setters fill the fields, build copies them, and the event then offers only getters.
 */
package com.brirator.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * 通用请求事件，用于帮助渠道在不同业务下发收发消息或相关动作指令
 */
public class CommonRequestEvent {
    private String eventName;//事件名称
    private Map<String, Object> requestData;//相关数据
    private Context context;

    private CommonRequestEvent(Builder builder) {
        eventName = builder.eventName;
        // The map is stored by reference, so later changes the sender makes to it are seen by
        // receivers of the event.
        requestData = builder.requestData;
        context = builder.context;
    }

    /**
     * Builder 静态内部类
     */
    public static final class Builder {
        private String eventName;
        private Map<String, Object> requestData;
        private Context context;

        private Builder() {
        }

        public CommonRequestEvent build() {
            return new CommonRequestEvent(this);
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder eventName(String val) {
            eventName = val;
            return this;
        }

        public Builder requestData(Map<String, Object> val) {
            requestData = val;
            return this;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getRequestData() {
        return requestData;
    }
}
