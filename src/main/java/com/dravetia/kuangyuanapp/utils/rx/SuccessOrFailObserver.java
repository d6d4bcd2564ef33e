/*
 * Splits an RxJava stream into onSuccess for each value and error() for any failure. An
 * ErrorThrowable that arrives as a value is routed through onError, so both kinds of failure are
 * logged and then end in error().
 */
package com.dravetia.kuangyuanapp.utils.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with one callback for the success and one, without details, for any failure.
 */
public abstract class SuccessOrFailObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void error();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // An error sent as a value never reaches onSuccess.
        if (t instanceof ErrorThrowable) {
            onError((ErrorThrowable) t);
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SuccessOrFailObserver", "request failed: " + ErrorThrowable.from(e).msg);
        error();
    }

    @Override
    public void onComplete() {
    }
}
