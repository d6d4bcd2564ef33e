package com.dravetia.kuangyuanapp.base;

// Placeholder (signatures only) until the http part brings OnSubscribeSuccess.
public interface OnSubscribeSuccess<T> {
    void onSuccess(T t);
}
