/*
 * Generic holder pairing a tag string with a piece of data of type T to update; both fields start
 * null and are set through plain setters.
 */
package com.brirator.core.common.event;

public class ObjectUpdateEvent<T> {
    private String typeName;//该数据的标记
    private T data;//需要更新的数据

    public T getData() {
        return data;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
