/*
 * Generic SdkEvent carrying one payload of type T; the type goes to the SdkEvent constructor, and
 * the payload stays null until setData is called.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 向服务器提交数据的请求事件，数据类型由事件类型决定
 */
public class PostDataEvent<T> extends SdkEvent {

    private T data;

    public PostDataEvent(EventType type) {
        super(type);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
