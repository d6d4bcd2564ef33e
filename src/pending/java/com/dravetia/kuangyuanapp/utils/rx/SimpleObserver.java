// Placeholder (signatures only) for the missing utils.rx.SimpleObserver, written by http.
package com.dravetia.kuangyuanapp.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {
    public abstract void onSuccess(T t);

    public void onSubscribe(Disposable d) {
    }

    public void onNext(T t) {
    }

    public void onError(Throwable e) {
    }

    public void onComplete() {
    }
}
