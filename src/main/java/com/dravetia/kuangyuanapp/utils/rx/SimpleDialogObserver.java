/*
 * Extends SimpleObserver so that a request is tied to the activity at the top of ActivityManager's
 * stack when it subscribes. If that activity is an ILoadingView, it shows the loading state at
 * once and hides it on error or on completion.
 */
package com.dravetia.kuangyuanapp.utils.rx;

import android.app.Activity;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import io.reactivex.disposables.Disposable;

/**
 * SimpleObserver that shows the current screen's loading dialog while the request runs and shows
 * a failure through that screen's showError.
 */
public abstract class SimpleDialogObserver<T> extends SimpleObserver<T> {

    private ILoadingView loadingView;

    @Override
    public void onSubscribe(Disposable d) {
        // The screen is taken once, at subscribe time, so a later failure is shown on that screen
        // even if another one has opened since.
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        if (activity instanceof ILoadingView) {
            loadingView = (ILoadingView) activity;
            loadingView.showLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loadingView != null) {
            loadingView.hideLoading();
            loadingView.showError(ErrorThrowable.from(e));
        } else {
            // Without a loading screen, the failure goes to SimpleObserver's own error handling.
            super.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }
}
