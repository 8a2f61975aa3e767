/*
 * General request outcomes, each a numeric code with a description. fromStatusCode maps a code
 * back to its constant.
 */
package com.brirator.core.common.constant;

/**
 * 通用请求状态码 枚举
 */
public enum CommonStatusCode {
    SUCCESS(200, "Request successful!"),
    FAIL(10400, "Request failed!"),
    FAIL_SIGNATURE_ERROR(10401, "Signature error returned by API!"),

    /**
     * NULL's code -1 also round-trips: fromStatusCode(-1) returns NULL.
     */
    NULL(-1, "Initialization state");

    private int code;
    private String des;

    CommonStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Unknown codes give NULL, never null.
     */
    public static CommonStatusCode fromStatusCode(int statusCode) {
        // Starting from NULL means a code no constant uses, such as 404, returns NULL.
        CommonStatusCode result = NULL;
        for (CommonStatusCode code : CommonStatusCode.values()) {
            // A linear scan over values(); the codes are all distinct, so at most one constant
            // matches, for example 10401 gives FAIL_SIGNATURE_ERROR.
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
