/*
 * Reports the result of a share: the platform tag and a BaseResult with the returned data. Its
 * event type is fixed to the share result in the constructor.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;

/**
 * 分享请求结果事件
 */

public class ShareResultEvent extends SdkEvent {
    private String platform;//平台标志
    private BaseResult res; //分享的相关返回参数

    private ShareResultEvent(Builder builder) {
        setEventType(EventType.SHARE_RES);
        platform = builder.platform;
        // res is kept as given, so an event built without calling res() returns null from getRes,
        // and readers must allow for that.
        res = builder.res;
    }


    /**
     * Builder 静态内部类
     */
    public static final class Builder {
        private EventType eventType;
        private String platform;
        private BaseResult res;

        public Builder() {
        }

        public ShareResultEvent build() {
            return new ShareResultEvent(this);
        }

        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }
    }

    public String getPlatform() {
        return platform;
    }

    public BaseResult getRes() {
        return res;
    }
}
