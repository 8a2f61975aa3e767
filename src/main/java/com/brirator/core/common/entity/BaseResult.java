/*
 * A request result holding a mutable code and message, with a one-line text form.
 */
package com.brirator.core.common.entity;

import androidx.annotation.NonNull;

/**
 * 请求结果：状态码与描述
 */
public class BaseResult {
    private int code;
    private String msg;

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives, for example, "code:200 msg:ok"; a null message prints as "null".
        return "code:" + code + " msg:" + msg;
    }
}
