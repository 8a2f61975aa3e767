/*
 * Outcomes of notifying the server about a payment, each a numeric code with a description.
 * fromStatusCode maps a code back to its constant.
 */
package com.brirator.core.common.constant;

/**
 * 支付通知服务器状态码 枚举
 */
public enum NotifyServerStatusCode {
    SUCCESS(200, "Server notified!"),
    FAIL(10400, "Server notification failed!"),
    FAIL_SIGNATURE_ERROR(10401, "Signature error returned by notify API!"),

    /**
     * -1 is its own code here, so fromStatusCode(-1) returns this constant too.
     */
    NULL(-1, "Initialization state");

    private int code;
    private String des;

    NotifyServerStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Unknown codes give NULL, never null.
     */
    public static NotifyServerStatusCode fromStatusCode(int statusCode) {
        // Any unlisted code, for example 10402, falls through to NULL.
        NotifyServerStatusCode result = NULL;
        for (NotifyServerStatusCode code : NotifyServerStatusCode.values()) {
            // Codes are unique, so the order of the scan does not change the result; 10400 gives
            // FAIL.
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
