/*
 * Wraps a forum request for one platform: the platform tag, the Activity to work from and the
 * ForumObject holding the forum data. It is an SdkEvent whose event type is fixed in the
 * constructor, so callers set only these three fields through the Builder.
 */
package com.brirator.core.common.event;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.forum.ForumObject;

/**
 * 论坛请求事件
 */

public class ForumEvent extends SdkEvent {
    private String platform;//平台标志
    private Activity activity;
    private ForumObject forumObject; //论坛需要用数据

    private ForumEvent(Builder builder) {
        setEventType(EventType.SHARE_REQ);
        platform = builder.platform;
        activity = builder.activity;
        forumObject = builder.forumObject;
    }


    /**
     * Builder 静态内部类
     */
    public static final class Builder {
        private String platform;
        private Activity activity;
        private ForumObject forumObject;

        public Builder() {
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        /**
         * build hands the builder itself to the private constructor, which copies its fields; any
         * field that was never set stays null.
         */
        public ForumEvent build() {
            return new ForumEvent(this);
        }

        public Builder forumObject(ForumObject val) {
            forumObject = val;
            return this;
        }

        public Builder platform(String val) {
            platform = val;
            return this;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public ForumObject getForumObject() {
        return forumObject;
    }

    public String getPlatform() {
        return platform;
    }

}
