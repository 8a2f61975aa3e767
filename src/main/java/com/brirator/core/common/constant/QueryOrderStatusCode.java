/*
 * Order-query outcomes, each a numeric code with a description. fromStatusCode turns a returned
 * code into its constant.
 */
package com.brirator.core.common.constant;

/**
 * 查询订单状态码 枚举
 */
public enum QueryOrderStatusCode {
    SUCCESS(200, "Query successful!"),
    FAIL(10400, "Query failed!"),
    FAIL_SIGNATURE_ERROR(10401, "Signature error returned by query API!"),

    /**
     * -1 is NULL's own code, so it also maps back to NULL.
     */
    NULL(-1, "Initialization state");

    private int code;
    private String des;

    QueryOrderStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Unknown codes give NULL, never null.
     */
    public static QueryOrderStatusCode fromStatusCode(int statusCode) {
        // Returned for any code no constant uses.
        QueryOrderStatusCode result = NULL;
        for (QueryOrderStatusCode code : QueryOrderStatusCode.values()) {
            // Stops at the only match; 10401 gives FAIL_SIGNATURE_ERROR.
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
