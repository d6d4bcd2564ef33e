package com.dravetia.kuangyuanapp.base;

/**
 * What a presenter does with a successful answer (see BasePresenter.getSubscriber).
 */
public interface OnSubscribeSuccess<T> {
    void onSuccess(T t);
}
