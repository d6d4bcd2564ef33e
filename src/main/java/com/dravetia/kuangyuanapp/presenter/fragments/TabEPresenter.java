/*
 * Requests pages of e-wallet data filtered by the public `cate_id`, which goes out as the
 * request's `type`. The two fetch methods send identical requests. They differ only in the view
 * callback: one shows a fresh first list and the other appends more. Results are dropped when
 * `mView` is null, and failures produce no view call.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabEFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.GetEBean;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class TabEPresenter extends BasePresenter<ITabEFragment> {
    /**
     * Wallet filter sent as `type` by both fetch methods; set it before fetching so both a fresh
     * load and more pages use the same filter.
     */
    public int cate_id = 0;

    public TabEPresenter(Activity activity) {
        super(activity);
    }

    public TabEPresenter(ITabEFragment view, Activity activity) {
        super(view, activity);
    }

    public void getNewRecommend(Integer page) {
        GetEBean bean = new GetEBean();
        bean.page = page;
        bean.type =cate_id;
        Http.getService().getMyEWallet(bean)
                .compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyWalletBody>>() {
            @Override
            public void onSuccess(StandardBody<GetMyWalletBody> result) {
                // The null check lets a response that arrives after the view is gone be ignored.
                if (mView == null) {
                    return;
                }
                mView.showNewRecommend(result.data);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }, false));
    }

    /**
     * Same request as `getNewRecommend`, so a caller paging on from page 1 to page 2 must keep
     * `cate_id` unchanged between calls.
     */
    public void getNewRecommendMore(Integer page) {
        GetEBean bean = new GetEBean();
        bean.page = page;
        bean.type =cate_id;
        Http.getService().getMyEWallet(bean)
                .compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyWalletBody>>() {
            @Override
            public void onSuccess(StandardBody<GetMyWalletBody> result) {
                if (mView == null) {
                    return;
                }
                mView.showNewRecommendMore(result.data);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }, false));
    }
}
