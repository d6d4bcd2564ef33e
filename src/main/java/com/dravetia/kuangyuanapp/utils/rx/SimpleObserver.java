package com.dravetia.kuangyuanapp.utils.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only needs the success. A failure is logged and otherwise dropped; override
 * onError to show it. An ErrorThrowable that arrives as a value (the no-data fallback of
 * HttpBase.ReadDataFuncReal2) counts as a failure.
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof ErrorThrowable) {
            onError((ErrorThrowable) t);
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleObserver", "request failed: " + ErrorThrowable.from(e).msg);
    }

    @Override
    public void onComplete() {
    }
}
