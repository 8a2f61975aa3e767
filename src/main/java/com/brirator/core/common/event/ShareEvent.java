/*
 * Wraps a share request: the target platform tag, the Activity to share from and the ShareObject
 * with the share parameters. It sets the share-request event type on itself in its constructor and
 * is read-only after build. Fields the Builder never set stay null.
 */
package com.brirator.core.common.event;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.share.ShareObject;

/**
 * 分享请求事件
 */

public class ShareEvent extends SdkEvent {
    private String platform;//平台标志
    private Activity activity;
    private ShareObject shareObject; //分享需要用的参数

    private ShareEvent(Builder builder) {
        setEventType(EventType.SHARE_REQ);
        platform = builder.platform;
        activity = builder.activity;
        shareObject = builder.shareObject;
    }


    /**
     * Builder 静态内部类
     */
    public static final class Builder {
        private String platform;
        private Activity activity;
        private ShareObject shareObject;

        public Builder() {
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        /**
         * Each build makes a new event from the builder's current fields; the builder can be
         * changed and built again.
         */
        public ShareEvent build() {
            return new ShareEvent(this);
        }

        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder shareObject(ShareObject val) {
            shareObject = val;
            return this;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPlatform() {
        return platform;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }
}
