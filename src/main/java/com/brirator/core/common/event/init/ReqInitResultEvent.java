/*
 * Carries the outcome of an init request, a payload of any type plus a BaseResult, and its
 * constructor tags it with EventType.INIT_RES. setResult fills both values in one call; before
 * that, both getters return null.
 */
package com.brirator.core.common.event.init;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class ReqInitResultEvent<T> extends SdkEvent {

    private T data;
    private BaseResult res;

    public ReqInitResultEvent() {
        setEventType(EventType.INIT_RES);
    }

    public T getData() {
        return data;
    }

    public BaseResult getRes() {
        return res;
    }

    public void setResult(T data, BaseResult res) {
        this.data = data;
        this.res = res;
    }
}
