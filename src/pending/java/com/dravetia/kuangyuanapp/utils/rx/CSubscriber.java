// Placeholder (signatures only) for the missing utils.rx.CSubscriber, written by http.
package com.dravetia.kuangyuanapp.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CSubscriber<T> implements Observer<T> {
    public abstract void onPrepare();

    public abstract void onSuccess(T t);

    public abstract void onError(ErrorThrowable e);

    public void onSubscribe(Disposable d) {
    }

    public void onNext(T t) {
    }

    public final void onError(Throwable e) {
    }

    public void onComplete() {
    }
}
