package com.brirator.facebook.constant;

/**
 * Facebook 登录配置
 */
public class FbConfig {
    /**
     * Preference key: whether the player is signed in with Facebook.
     */
    public static final String SP_FLAG_LOGIN = "FB_FLAG_LOGIN";
}
