/*
 * Callback pair for a request: onFailure receives no details, while onResponse receives a typed
 * result.
 */
package com.brirator.core.common.util.http;

/**
 * 网络请求回调，在主线程调用
 */
public interface OkHttpCallBack<T> {
    void onFailure();

    void onResponse(T response);
}
