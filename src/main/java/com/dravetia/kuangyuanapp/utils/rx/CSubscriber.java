package com.dravetia.kuangyuanapp.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer in three steps: onPrepare when the request starts, then onSuccess with the value or
 * onError with the failure as an ErrorThrowable (an ErrorThrowable that arrives as a value, the
 * no-data fallback of HttpBase.ReadDataFuncReal2, is a failure too).
 */
public abstract class CSubscriber<T> implements Observer<T> {

    public abstract void onPrepare();

    public abstract void onSuccess(T t);

    public abstract void onError(ErrorThrowable e);

    @Override
    public void onSubscribe(Disposable d) {
        onPrepare();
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
    public final void onError(Throwable e) {
        onError(ErrorThrowable.from(e));
    }

    @Override
    public void onComplete() {
    }
}
