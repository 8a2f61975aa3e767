/*
 * Maps numeric share result codes to enum constants with descriptions; SUCCESS, CANCEL and FAIL
 * use the same numbers as the matching login codes in AccountStatusCode.
 */
package com.brirator.core.common.constant;

/**
 * 分享状态码 枚举
 */
public enum ShareStatusCode {
    SUCCESS(200, "Share successful!"),
    CANCEL(10700, "Share canceled by user!"),
    FAIL(10400, "Share failed!"),

    NULL(-1, "Initialization state");
    private int code;
    private String des;

    ShareStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Returns the constant whose code matches, or NULL for any other value; for example, 10400
     * gives FAIL and 0 gives NULL.
     */
    public static ShareStatusCode fromStatusCode(int statusCode) {
        ShareStatusCode result = NULL;
        for (ShareStatusCode code : ShareStatusCode.values()) {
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
