/*
 * Fetches pages of recommended goods filtered by the public `cate_id` and search `key`. Both are
 * copied into each request, so callers set them before fetching and keep them while paging. The
 * two fetch methods send the same request and differ only in replacing or appending the list in
 * the view. A null `mView` drops the result, and failures reach no view method.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabFxGoodFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxGoodRequestBean;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class TabFxGoodPresenter extends BasePresenter<ITabFxGoodFragment> {
    /**
     * Category sent as `type`; the default empty string is sent when no category is chosen.
     */
    public String cate_id = "";
    /**
     * Search key sent with every request; it stays null until a caller sets it.
     */
    public String key;

    public TabFxGoodPresenter(Activity activity) {
        super(activity);
    }

    public TabFxGoodPresenter(ITabFxGoodFragment view, Activity activity) {
        super(view, activity);
    }

    public void getNewRecommend(Integer page) {
        FxGoodRequestBean bean = new FxGoodRequestBean();
        bean.page = page;
        bean.type = cate_id;
        bean.key = key;
        Http.getService().getFxRecommend(bean)
                .compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>>() {
            @Override
            public void onSuccess(StandardBody<GetNewRecommendBody> result) {
                if (mView == null) {
                    return;
                }
                // The view gets only the `data` part of the standard response and shows it as a
                // new list.
                mView.showNewRecommend(result.data);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }, false));
    }

    /**
     * Same request as `getNewRecommend`, but the result is appended with `showNewRecommendMore`.
     */
    public void getNewRecommendMore(Integer page) {
        FxGoodRequestBean bean = new FxGoodRequestBean();
        bean.page = page;
        bean.type = cate_id;
        bean.key = key;
        Http.getService().getFxRecommend(bean)
                .compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>>() {
            @Override
            public void onSuccess(StandardBody<GetNewRecommendBody> result) {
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
