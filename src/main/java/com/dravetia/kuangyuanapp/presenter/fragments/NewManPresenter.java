/*
 * Fetches the goods of one activity, page by page. Both methods send a PostActivityBean with the
 * public activity_id and the given page. They differ only in which view callback receives the
 * unwrapped data, and both ignore errors.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.INewManView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.PostActivityBean;
import com.dravetia.kuangyuanapp.http.response.GetNewManGoodResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

/**
 * 新人 presenter
 */
public class NewManPresenter extends BasePresenter<INewManView>{
    /**
     * Must be set before either request. It is read at call time and sent as is, even when null.
     */
    public String activity_id;
    public NewManPresenter( INewManView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    //上拉
    public void getAdv(int page) {
        PostActivityBean bean = new PostActivityBean();
        bean.activity_id = activity_id;
        bean.page = page;

        Http.getService().getActivityGood(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewManGoodResponse> >() {

                    @Override
                    public void onSuccess(StandardBody<GetNewManGoodResponse> body) {
                        // applySchedulers keeps the StandardBody wrapper, so only its data field
                        // goes to the view.
                        mView.onSuccess(body.data);
                    }

                    // Failures are swallowed, so the view gets no callback and keeps its current
                    // list.
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
    //下拉刷新
    public void getRefresh(int page) {
        PostActivityBean bean = new PostActivityBean();
        bean.activity_id = activity_id;
        bean.page = page;

        Http.getService().getActivityGood(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewManGoodResponse>>() {


                    @Override
                    public void onSuccess(StandardBody<GetNewManGoodResponse> body) {
                        // Same request as getAdv; only the receiving callback differs.
                        mView.onRefreshSuccess(body.data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }

}
