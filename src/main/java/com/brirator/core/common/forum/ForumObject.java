/*
 * Carries the settings for one forum operation: a listener, an operation type, a platform string
 * and optional image and video URIs. A caller gets a Builder from newBuilder(), and each builder
 * setter stores one value and returns the same builder, so the calls can be chained. build() then
 * copies the collected values into a new object that has getters only. Any value never given to
 * the builder stays null.
 */
package com.brirator.core.common.forum;

/**
 * 论坛参数对象
 */
public class ForumObject {

    private ForumListener forumListener;
    private ForumOpType forumOpType;
    private String forumPlatform;
    private String imageUri;
    private String videoUri;

    /**
     * The values are read once, here, so changing the builder later does not change objects it has
     * already built.
     */
    private ForumObject(Builder builder) {
        this.forumPlatform = builder.forumPlatform;
        this.forumOpType = builder.forumOpType;
        this.forumListener = builder.forumListener;
        this.imageUri = builder.imageUri;
        this.videoUri = builder.videoUri;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public ForumListener getForumListener() {
        return forumListener;
    }

    public ForumOpType getForumOpType() {
        return forumOpType;
    }

    public String getForumPlatform(){
        return this.forumPlatform;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public static final class Builder { //使用建造者模式

        private String forumPlatform;
        private ForumOpType forumOpType;
        private ForumListener forumListener;
        private String imageUri;
        private String videoUri;

        /**
         * Private, so newBuilder() is the only way to get a builder.
         */
        private Builder() {
        }

        public ForumObject build(){
            return new ForumObject(this);
        }

        public Builder forumListener(ForumListener forumListener) {
            this.forumListener = forumListener;
            return this;
        }
        public Builder forumOpType(ForumOpType forumOpType) {
            this.forumOpType = forumOpType;
            return this;
        }

        public Builder forumPlatform(String forumPlatform) {
            this.forumPlatform = forumPlatform;
            return this;
        }

        public Builder imageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder videoUri(String videoUri) {
            this.videoUri = videoUri;
            return this;
        }
    }
}
