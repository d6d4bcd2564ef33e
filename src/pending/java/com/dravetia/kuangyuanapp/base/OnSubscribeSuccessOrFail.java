package com.dravetia.kuangyuanapp.base;

import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

// Placeholder (signatures only) until the http part brings OnSubscribeSuccessOrFail.
public interface OnSubscribeSuccessOrFail<T> extends OnSubscribeSuccess<T> {
    void onError(ErrorThrowable errorThrowable);
}
