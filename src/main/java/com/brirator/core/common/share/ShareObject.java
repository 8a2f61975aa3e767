/*
 * Carries the parameters of one share request: platform, template id, target URL, an image given
 * by URL and by path, title, description and a string map of extra values. Callers chain the
 * Builder's setters and then call build(), which passes every collected value through the object's
 * own public setters. Unlike the forum object, every field can still be changed after building.
 * Any value never set stays null.
 */
package com.brirator.core.common.share;

import java.util.Map;

/**
 * 分享参数对象
 */
public class ShareObject {

    private String des;
    private Map<String, String> extra;
    private String imgPath;
    private String imgUrl;
    private String sharePlatform;
    private String shareUrl;
    private String templateId;
    private String title;

    /**
     * Going through the setters makes building and later edits store values the same way.
     */
    private ShareObject(Builder builder) {
        setSharePlatform(builder.sharePlatform);
        setTemplateId(builder.templateId);
        setShareUrl(builder.shareUrl);
        setImgUrl(builder.imgUrl);
        setImgPath(builder.imgPath);
        setTitle(builder.title);
        setDes(builder.des);
        setExtra(builder.extra);
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public String getDes() {
        return des;
    }

    /**
     * Returns the same map that was passed to extra() or setExtra(); nothing in this class copies
     * it, so changes on either side show through.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSharePlatform(){
        return this.sharePlatform;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Has the implicit public constructor, so it can be made with new ShareObject.Builder() as
     * well as through newBuilder().
     */
    public static final class Builder{ //使用建造者模式

        private String des;
        private Map<String, String> extra;
        private String imgPath;
        private String imgUrl;
        private String sharePlatform;
        private String shareUrl;
        private String templateId;
        private String title;

        /**
         * Checks nothing, so every field may be null. Each call makes a new object from the
         * current builder values, so one builder can produce several objects.
         */
        public ShareObject build(){
            return new ShareObject(this);
        }

        public Builder des(String des) {
            this.des = des;
            return this;
        }

        public Builder extra(Map<String, String> extra) {
            this.extra = extra;
            return this;
        }

        public Builder imgPath(String imgPath) {
            this.imgPath = imgPath;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder sharePlatform(String sharePlatform) {
            this.sharePlatform = sharePlatform;
            return this;
        }

        public Builder shareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder templateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

    }

}
