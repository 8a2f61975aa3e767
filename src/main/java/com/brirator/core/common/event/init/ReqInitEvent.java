/*
 * Has no fields and can only be built through Builder, so the event's type is its whole message.
 */
package com.brirator.core.common.event.init;

/**
 * 初始化请求事件
 */
public class ReqInitEvent {

    private ReqInitEvent(Builder builder) {
    }

    public static final class Builder {
        public Builder() {
        }

        public ReqInitEvent build() {
            return new ReqInitEvent(this);
        }
    }
}
