// Placeholder (signatures only) for the missing utils.rx.SuccessOrFailObserver, written by http.
package com.dravetia.kuangyuanapp.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SuccessOrFailObserver<T> implements Observer<T> {
    public abstract void onSuccess(T t);

    public abstract void error();

    public void onSubscribe(Disposable d) {
    }

    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }

    public void onComplete() {
    }
}
