/*
 * Init outcomes, each a numeric code with a description, including a no-network case.
 * fromStatusCode turns a returned code into its constant.
 */
package com.brirator.core.common.constant;

/**
 * 初始化状态码 枚举
 */
public enum InitStatusCode {
    SUCCESS(200, "Init successful!"),
    FAIL(10400, "Init failed!"),
    FAIL_SIGNATURE_ERROR(10401, "Signature error returned by init API!"),
    /**
     * 10403 is the only code in this enum with no counterpart in the other status enums shown.
     */
    FAIL_NONETWORK(10403, "Network unavailable, please check your network!"),

    NULL(-1, "Initialization state");

    private int code;
    private String des;

    InitStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Unknown codes give NULL, never null.
     */
    public static InitStatusCode fromStatusCode(int statusCode) {
        // The default for any code not listed, for example 0 gives NULL.
        InitStatusCode result = NULL;
        for (InitStatusCode code : InitStatusCode.values()) {
            // The first match ends the scan; 10403 gives FAIL_NONETWORK.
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
