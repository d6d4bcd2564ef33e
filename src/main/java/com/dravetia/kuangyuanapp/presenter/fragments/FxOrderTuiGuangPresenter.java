/*
 * Fetches the reseller orders for the phone number held by UserManger, one page of 20 at a time,
 * filtered by a settlement value derived from a tab label. getNewRecommend and getNewRecommendMore
 * build the same request. They differ only in which view method receives the page, so the caller
 * chooses between them by which callback should get the result.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IFxTuiGuangFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxSellerOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostResellerOrderBean;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class FxOrderTuiGuangPresenter extends BasePresenter<IFxTuiGuangFragment> {
    public FxOrderTuiGuangPresenter(IFxTuiGuangFragment iFxTuiGuangFragment, Activity activity) {
        super(iFxTuiGuangFragment, activity);
    }

    /**
     * This label-to-value mapping is repeated in getNewRecommendMore and must change in both
     * places. A label that matches no case is sent unchanged as the settle value.
     */
    public void getNewRecommend(String type,int currentPage){
        // Map the tab label to the settle filter value
        switch (type){
            case "全部":
                type="";
                break;
            case "已结算":
                type="1";
                break;
            case "待结算":
                type="0";
                break;
        }
        PostResellerOrderBean bean=new PostResellerOrderBean();
        // The phone number from UserManger identifies whose orders are requested.
        bean.mobile= UserManger.getInstance().getPhone();
        bean.settle=type;
        bean.page=currentPage;
        // The page size is fixed at 20 in both methods, so only currentPage changes between
        // requests.
        bean.pageSize=20;
        Http.getService().postResellerOrder(bean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<FxSellerOrderBean>>() {
            @Override
            public void onError(ErrorThrowable errorModel) {

            }

            @Override
            public void onSuccess(StandardBody<FxSellerOrderBean> result) {
                // Only the data part of the standard body reaches the view.
                mView.showNewRecommend(result.data);
            }
        },false));
    }
    /**
     * Builds the same request as getNewRecommend, but the result goes to showNewRecommendMore
     * instead.
     */
    public void getNewRecommendMore(String type,int currentPage){
        // Map the tab label to the settle filter value
        switch (type){
            case "全部":
                type="";
                break;
            case "已结算":
                type="1";
                break;
            case "待结算":
                type="0";
                break;
        }
        PostResellerOrderBean bean=new PostResellerOrderBean();
        bean.mobile= UserManger.getInstance().getPhone();
        bean.settle=type;
        bean.page=currentPage;
        bean.pageSize=20;
        Http.getService().postResellerOrder(bean).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<FxSellerOrderBean>>() {
            @Override
            public void onError(ErrorThrowable errorModel) {

            }

            @Override
            public void onSuccess(StandardBody<FxSellerOrderBean> result) {
                mView.showNewRecommendMore(result.data);
            }
        },false));
    }
}
