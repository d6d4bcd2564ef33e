/*
 * Requests paged lists of GetMyTeamBody data and forwards each page to the fragment view. The
 * public fields are shared filter state: cate_id and key are copied into every FxGoodRequestBean,
 * and type picks which of two service endpoints receives it. Both public methods build the same
 * request and branch the same way. They differ only in calling showNewRecommend versus
 * showNewRecommendMore, so a caller uses the first for an initial or refreshed page and the second
 * for later pages.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabFxTeamFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxGoodRequestBean;
import com.dravetia.kuangyuanapp.http.response.GetMyTeamBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class TabFxTeamPresenter extends BasePresenter<ITabFxTeamFragment> {
    /**
     * Assigned to the request's type field as a string with no numeric parsing, unlike an integer
     * conversion; the empty default is assigned unchanged.
     */
    public String cate_id = "";
    // 0: getFxTeam, otherwise getFxUser
    public int type = 0;
    /**
     * Search key copied into each request; it stays null until a caller sets it, and null is then
     * what the request carries.
     */
    public String key;


    public TabFxTeamPresenter(Activity context) {
        super(context);
    }

    public TabFxTeamPresenter(ITabFxTeamFragment mView, Activity context) {
        super(mView, context);
    }

    /**
     * 获得我的团队
     *
     * @param page
     */
    public void getNewRecommend(Integer page) {
        FxGoodRequestBean fxOrderRequestBean = new FxGoodRequestBean();
        fxOrderRequestBean.page = page;
        fxOrderRequestBean.type = cate_id;
        // The fields are read at call time, so changing cate_id, key or type affects only later
        // calls, not a request already sent.
        fxOrderRequestBean.key = key;

        if (type == 0) {
            // Both branches pass the same bean and expect the same response type, so the view gets
            // identical callbacks whichever endpoint answered.
            Http.getService().getFxTeam(fxOrderRequestBean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyTeamBody>>() {
                @Override
                public void onSuccess(StandardBody<GetMyTeamBody> o) {
                    // Skips the view update when no view is attached.
                    if (mView == null) {
                        return;
                    }
                    mView.showNewRecommend(o.data);
                }

                @Override
                public void onError(ErrorThrowable throwable) {

                }
            }, false));
        } else {
            Http.getService().getFxUser(fxOrderRequestBean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyTeamBody>>() {
                @Override
                public void onSuccess(StandardBody<GetMyTeamBody> o) {
                    if (mView == null) {
                        return;
                    }
                    mView.showNewRecommend(o.data);
                }

                @Override
                public void onError(ErrorThrowable throwable) {

                }
            }, false));
        }
    }

    public void getNewRecommendMore(Integer page) {
        FxGoodRequestBean fxOrderRequestBean = new FxGoodRequestBean();
        fxOrderRequestBean.page = page;
        fxOrderRequestBean.type = cate_id;
        fxOrderRequestBean.key = key;
        // The endpoint is chosen again here from the current type, so if type changed since the
        // first page, this further page would come from the other endpoint.
        if (type == 0) {
            Http.getService().getFxTeam(fxOrderRequestBean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyTeamBody>>() {
                @Override
                public void onSuccess(StandardBody<GetMyTeamBody> o) {
                    if (mView == null) {
                        return;
                    }
                    mView.showNewRecommendMore(o.data);
                }

                @Override
                public void onError(ErrorThrowable throwable) {

                }
            }, false));
        } else {
            Http.getService().getFxUser(fxOrderRequestBean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyTeamBody>>() {
                @Override
                public void onSuccess(StandardBody<GetMyTeamBody> o) {
                    if (mView == null) {
                        return;
                    }
                    mView.showNewRecommendMore(o.data);
                }

                @Override
                public void onError(ErrorThrowable throwable) {

                }
            },false));
        }
    }

}
