/*
 * Payment outcomes, covering store errors, user cancel and an already-finished purchase, each as a
 * numeric code with a description. fromStatusCode maps a code back to its constant.
 */
package com.brirator.core.common.constant;

/**
 * 支付状态码 枚举
 */
public enum PayStatusCode {
    SUCCESS(200, "Payment successful!"),
    /**
     * 10201 is the one code in the 102xx range.
     */
    FINISH(10201, "Payment already finished!"),
    /**
     * 10700 is the one code in the 107xx range.
     */
    CANCEL(10700, "Payment canceled by user!"),
    FAIL(10400, "Payment failed!"),
    NOTCONNECT(10404, "Cannot connect to the store!"),
    UNSUPPORT(10405, "Payment not supported!"),
    NOPRODUCT(10406, "Product not found!"),
    NOTIFYSTOREFAIL(10407, "Failed to finish the purchase in the store!"),

    NULL(-1, "Initialization state");

    private int code;
    private String des;

    PayStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Unknown codes give NULL, never null.
     */
    public static PayStatusCode fromStatusCode(int statusCode) {
        // A code such as 10408, which no constant uses, returns NULL.
        PayStatusCode result = NULL;
        for (PayStatusCode code : PayStatusCode.values()) {
            // The scan stops at the single match; 10406 gives NOPRODUCT.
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
