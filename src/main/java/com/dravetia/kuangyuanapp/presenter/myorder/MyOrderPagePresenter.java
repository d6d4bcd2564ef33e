/*
 * Loads one page of orders for a status tab, plus recommendation and merge-check requests, for an
 * order list view. loadData picks one of two endpoints. Logged-in users whose from is "shop",
 * whose is_tuangou is 1 or whose subaccount is 1 get the shop order endpoint with is_shop set to
 * 1. Everyone else gets the plain order page, with the shared static search_key. Only the shop
 * path parses status, and every page size is 10.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderPageView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MyOrderPagePresenter extends BasePresenter<IMyOrderPageView> {
    private String status;
    /**
     * Starts at 0 and becomes 1 the first time loadData takes the shop branch. Nothing here sets
     * it back, so it stays 1 for the life of the presenter.
     */
    public Integer is_shop = 0;
    /**
     * Static, so one keyword is shared by every instance of this class. It is sent only on the
     * non-shop branch, and it is separate from the field of the same name in
     * MyOrderShopPagePresenter.
     */
    public static String search_key;

    public MyOrderPagePresenter(IMyOrderPageView iMyOrderPageView, Activity activity) {
        super(iMyOrderPageView, activity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void loadData(int page) {
        // isLogin is checked first, so the user reads run only for a logged-in user. The first
        // test reads current.getUser() and the other two read getLoginBody().getUser(). Example: a
        // logged-in user whose from is not "shop" but whose subaccount is 1 still takes the shop
        // branch.
        if (UserManger.getInstance().isLogin() && ("shop".equals(UserManger.getInstance().current.getUser().getFrom())
                || UserManger.getInstance().getLoginBody().getUser().getIs_tuangou() == 1
                || UserManger.getInstance().getLoginBody().getUser().getSubaccount() == 1)) {
            PostDeleteOrderBean bean = new PostDeleteOrderBean();
            bean.is_shop = 1;
            is_shop = 1;
            // status is parsed only on this branch, where a null or non-numeric value throws
            // NumberFormatException.
            bean.status = Integer.valueOf(status);
            bean.page = page;
            bean.pageSize = 10;
            Http.getService().getShopOrderPage(bean)
                    .compose(Http.applyAppNoLogin())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyOrderPageBody>() {
                        @Override
                        public void onSuccess(GetMyOrderPageBody getMyOrderPageBody) {
                            mView.onSuccess(getMyOrderPageBody);
                        }
                    }, false));
        } else {
            // Sends status unparsed, together with whatever search_key holds at the moment of the
            // call.
            Http.getService().getOrderPage(status, page, 10,search_key)
                    .compose(Http.applyAppNoLogin())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyOrderPageBody>() {
                        @Override
                        public void onSuccess(GetMyOrderPageBody getMyOrderPageBody) {
                            mView.onSuccess(getMyOrderPageBody);
                        }
                    }, false));
        }
    }

    /**
     * Goes through applySchedulers rather than applyApp, so the response arrives wrapped in
     * StandardBody and only its data field reaches showNewRecommend.
     */
    public void getNewRecommend(Integer page) {
        TopicBean bean = new TopicBean();
        bean.page = page;
        Http.getService().getNewRecommend(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetNewRecommendBody> getNewRecommendBody) {
                        mView.showNewRecommend(getNewRecommendBody.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * The whole StandardBody wrapper, not just its data field, is handed to onCheckHebing.
     */
    public void checkHebing(CheckHebingRequest request) {
        Http.getService().checkHeBING(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<CheckHeBingResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<CheckHeBingResponse> checkHeBingResponseStandardBody) {
                        mView.onCheckHebing(checkHeBingResponseStandardBody);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

}
