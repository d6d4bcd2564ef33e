package com.dravetia.kuangyuanapp.base;

import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

/**
 * OnSubscribeSuccess that also handles the failure itself.
 */
public interface OnSubscribeSuccessOrFail<T> extends OnSubscribeSuccess<T> {
    void onError(ErrorThrowable errorThrowable);
}
