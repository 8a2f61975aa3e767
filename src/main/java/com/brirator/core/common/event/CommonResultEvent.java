/*
 * Carries a named result, a flag saying whether it needs handling, a map of result data and a
 * Context. It can be created only through newBuilder(), as both constructors are private, and it
 * is read-only once built.
 */
package com.brirator.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * 通用结果事件，用户帮助渠道在不同业务下发收发消息或相关动作指令
 */
public class CommonResultEvent {
    private String eventName;//事件名称
    private boolean deal;//是否需要处理
    private Map<String, Object> resultData;//相关数据
    private Context context;

    private CommonResultEvent(Builder builder) {
        eventName = builder.eventName;
        // deal stays false unless the builder sets it, so a result built without deal(true) reads
        // as not needing handling.
        deal = builder.deal;
        // The result map is kept by reference, not copied, so edits made after build show through
        // getResultData.
        resultData = builder.resultData;
        context = builder.context;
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

    public Map<String, Object> getResultData() {
        return resultData;
    }

    public boolean isDeal() {
        return deal;
    }

    public static final class Builder {
        private String eventName;
        private boolean deal;
        private Map<String, Object> resultData;
        private Context context;

        private Builder() {
        }

        public CommonResultEvent build() {
            return new CommonResultEvent(this);
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder deal(boolean val) {
            deal = val;
            return this;
        }

        public Builder eventName(String val) {
            eventName = val;
            return this;
        }

        public Builder resultData(Map<String, Object> val) {
            resultData = val;
            return this;
        }
    }
}
