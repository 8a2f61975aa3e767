/*
 * Stand-in for the Facebook SDK's access token: the user id and token of the signed-in account.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public static boolean isCurrentAccessTokenActive() {
        return currentAccessToken != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
