/*
 * Maps numeric login, logout and authorization result codes to enum constants, each with an
 * English description; fromStatusCode turns a raw code back into its constant and falls back to
 * NULL.
 */
package com.brirator.core.common.constant;

/**
 * 登录状态码 枚举
 *
 */
public enum AccountStatusCode {
    SUCCESS(200, "Login successful!"),
    LOGOUT_SUCCESS(10201, "Logout successful!"),
    CANCEL(10700, "Login canceled by user!"),
    FAIL(10400, "Login failed!"),
    FAIL_SIGNATURE_ERROR(10401, "Signature error returned by account API!"),
    FAIL_NORESPONE(10402, "The server did not return data or could not connect to the server!"),
    AUTHORIZED(10100, "Authorized success!"),
    AUTHFAIL(10101, "Authorization failure!"),
    REAUTH(10102, "Need to reauthorize!"),


    NULL(-1, "Initialization state");

    private int code;
    private String des;

    AccountStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Linear scan over values(); the codes are all distinct, so the first match is the only one.
     * fromStatusCode(10401) gives FAIL_SIGNATURE_ERROR, while an unknown code such as 404 gives
     * NULL.
     */
    public static AccountStatusCode fromStatusCode(int statusCode) {
        AccountStatusCode result = NULL;
        for (AccountStatusCode code : AccountStatusCode.values()) {
            if (code.getCode() == statusCode) {
                result = code;
                break;
            }
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
