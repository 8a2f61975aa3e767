/*
 * Ad formats, each with a fixed name string kept in typeName.
 */
package com.brirator.core.common.constant;

/**
 * 广告类型
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDEDVIDEO("rewardedVideo"),
    OFFERWALL("offerwall");

    /**
     * This is a public final field, so it is read directly with no getter.
     */
    public final String typeName;

    AdType(String typeName) {
        this.typeName = typeName;
    }
}
