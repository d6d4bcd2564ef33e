package com.dravetia.kuangyuanapp.utils.rx;

import android.app.Activity;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * SingleObserver for the image uploads (Http.postImages shows the loading dialog per file): closes
 * the current screen's loading dialog when the Single ends and shows a failure through its
 * showError.
 */
public abstract class SingleDialogObserver<T> implements SingleObserver<T> {

    public abstract void onSingleSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        if (activity instanceof ILoadingView) {
            ((ILoadingView) activity).hideLoading();
        }
        onSingleSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        if (activity instanceof ILoadingView) {
            ((ILoadingView) activity).hideLoading();
            ((ILoadingView) activity).showError(ErrorThrowable.from(e));
        }
    }
}
