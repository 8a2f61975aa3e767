/*
 * Holds an order query's payload of type T and its BaseResult under an EventType passed to the
 * SdkEvent constructor. Both values start null until their setters are called.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class QueryOrderResultEvent<T> extends SdkEvent {

    private T data;

    private BaseResult res;

    public QueryOrderResultEvent(EventType type) {
        super(type);
    }

    public T getData() {
        return data;
    }

    public BaseResult getRes() {
        return res;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRes(BaseResult res) {
        this.res = res;
    }
}
