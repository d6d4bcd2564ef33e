/*
 * Builds paged requests for an order list and hands each returned page to the fragment view. Both
 * public methods fill a fresh FxOrderRequestBean from the page argument plus the two public filter
 * fields, so a caller sets cate_id and time_type before requesting. The two methods differ only in
 * the view callback that receives o.data: showNewRecommend for a first or refreshed page,
 * showNewRecommendMore for a further page.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.fragments.ITabFxFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxOrderRequestBean;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class TabFxPresenter extends BasePresenter<ITabFxFragment> {

    /**
     * Empty means no category filter, and the request's type is then left unset; when non-empty it
     * must hold a decimal integer string, so "3" becomes type 3.
     */
    public String cate_id = "";
    public String time_type;

    public TabFxPresenter(Activity context) {
        super(context);
    }

    public TabFxPresenter(ITabFxFragment mView, Activity context) {
        super(mView, context);
    }

    /**
     * 获得最新推荐列表
     *
     * @param page
     */
    public void getNewRecommend(Integer page) {
        FxOrderRequestBean fxOrderRequestBean = new FxOrderRequestBean();
        fxOrderRequestBean.page = page;
        // Integer.valueOf throws NumberFormatException for text such as "abc", so the request
        // would not be sent.
        if (!TextUtils.isEmpty(cate_id))
            fxOrderRequestBean.type = Integer.valueOf(cate_id);
        // Copied as-is, including null when no caller has set time_type.
        fxOrderRequestBean.time_type = time_type;
        Http.getService().getFxorderPage(fxOrderRequestBean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyOrderPageBody>>() {
            @Override
            public void onSuccess(StandardBody<GetMyOrderPageBody> o) {
                // Returns without touching the view when none is attached at the time the response
                // arrives.
                if (mView==null){
                    return;
                }
                mView.showNewRecommend(o.data);
            }

            @Override
            public void onError(ErrorThrowable throwable) {

            }
        },false));
    }

    public void getNewRecommendMore(Integer page) {
        FxOrderRequestBean fxOrderRequestBean = new FxOrderRequestBean();
        fxOrderRequestBean.page = page;
        if (!TextUtils.isEmpty(cate_id))
            fxOrderRequestBean.type = Integer.valueOf(cate_id);
        fxOrderRequestBean.time_type = time_type;
        Http.getService().getFxorderPage(fxOrderRequestBean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetMyOrderPageBody>>() {
            @Override
            public void onSuccess(StandardBody<GetMyOrderPageBody> o) {
                if (mView==null){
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
