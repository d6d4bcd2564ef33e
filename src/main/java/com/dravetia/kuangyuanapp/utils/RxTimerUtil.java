/*
 * Wraps an RxJava interval: the ticks come from a background scheduler and are delivered on the
 * main thread.
 */
package com.dravetia.kuangyuanapp.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating timer on the main thread: interval() calls back every given milliseconds until
 * cancel().
 */
public class RxTimerUtil {
    private Disposable disposable;

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * The first tick comes after one full interval and carries 0, then 1, 2 and so on.
     */
    public void interval(long milliseconds, IRxNext next) {
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> next.doNext(number));
    }

    /**
     * Calling cancel before interval, or a second time, does nothing.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
