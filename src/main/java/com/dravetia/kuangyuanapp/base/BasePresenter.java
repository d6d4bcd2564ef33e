package com.dravetia.kuangyuanapp.base;

import android.app.Activity;

import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter. mView is the screen the answers go to: the activity itself for the
 * one-argument constructor, or the given view (a fragment). Requests subscribed through
 * getSubscriber are dropped by detachView, so no answer reaches a destroyed screen.
 */
public class BasePresenter<V> {
    public V mView;
    public Activity mActivity;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    public BasePresenter(Activity activity) {
        this.mActivity = activity;
        this.mView = (V) activity;
    }

    public BasePresenter(V view, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    public void detachView() {
        disposables.clear();
    }

    public <T> Observer<T> getSubscriber(OnSubscribeSuccess<T> onSuccess) {
        return getSubscriber(onSuccess, true);
    }

    /**
     * With showLoading the view's loading indicator is shown while the request runs. A failure goes
     * to the callback's onError when it is an OnSubscribeSuccessOrFail, else to the view's
     * showError.
     */
    public <T> Observer<T> getSubscriber(final OnSubscribeSuccess<T> onSuccess, final boolean showLoading) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (showLoading && mView instanceof ILoadingView) {
                    ((ILoadingView) mView).showLoading();
                }
            }

            @Override
            public void onNext(T t) {
                if (t instanceof ErrorThrowable) {
                    // the no-data fallback of HttpBase.ReadDataFuncReal2 (getIndex, getTheme, getLaunch)
                    onError((ErrorThrowable) t);
                    return;
                }
                hide();
                onSuccess.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                hide();
                ErrorThrowable errorThrowable = ErrorThrowable.from(e);
                if (onSuccess instanceof OnSubscribeSuccessOrFail) {
                    ((OnSubscribeSuccessOrFail<T>) onSuccess).onError(errorThrowable);
                } else if (mView instanceof ILoadingView) {
                    ((ILoadingView) mView).showError(errorThrowable);
                }
            }

            @Override
            public void onComplete() {
                hide();
            }

            private void hide() {
                if (showLoading && mView instanceof ILoadingView) {
                    ((ILoadingView) mView).hideLoading();
                }
            }
        };
    }
}
