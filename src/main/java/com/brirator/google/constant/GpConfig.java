package com.brirator.google.constant;

/**
 * Google 登录配置
 */
public class GpConfig {
    /**
     * Preference key: whether the player is signed in with Google.
     */
    public static final String FLAG_LOGIN = "GP_FLAG_LOGIN";
    /**
     * Request code of the Google sign-in screen.
     */
    public static final int RC_SIGN_IN = 9001;
}
