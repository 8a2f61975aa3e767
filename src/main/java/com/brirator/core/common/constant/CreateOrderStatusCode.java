/*
 * Order-creation outcomes, each a numeric code with a description. fromStatusCode maps a returned
 * code back to its constant.
 */
package com.brirator.core.common.constant;

/**
 * 创建订单状态码 枚举
 */
public enum CreateOrderStatusCode {
    SUCCESS(200, "Order created!"),
    FAIL(10400, "Order creation failed!"),
    FAIL_SIGNATURE_ERROR(10401, "Signature error returned by order API!"),

    /**
     * -1 is NULL's own code, so fromStatusCode(-1) also yields NULL.
     */
    NULL(-1, "Initialization state");

    private int code;
    private String des;

    CreateOrderStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * Unknown codes give NULL, never null.
     */
    public static CreateOrderStatusCode fromStatusCode(int statusCode) {
        // Returned unchanged when no constant carries the code, for example 500.
        CreateOrderStatusCode result = NULL;
        for (CreateOrderStatusCode code : CreateOrderStatusCode.values()) {
            // Codes are distinct, so the break just stops at the single match, for example 200
            // gives SUCCESS.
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
