/*
 * Presenter for the main fragment view, constructed from the view and its activity like the other
 * presenters here. Its one request, getAdInfo, goes through Http with applySchedulers and the
 * inherited getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IMainFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MainFragmentPresenter extends BasePresenter< IMainFragment > {


    public MainFragmentPresenter(IMainFragment mView, Activity mActivity) {
        super(mView, mActivity);

    }

    /**
     * Sends the ad info request through applySchedulers; the error handler is empty, so failures
     * are ignored.
     */
    public void getAdInfo(){
        Http.getService()
                .getAdInfoBody()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetAdInfoBody>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetAdInfoBody> Body) {

                                             }
                                         }
                        , false));
    }
}
