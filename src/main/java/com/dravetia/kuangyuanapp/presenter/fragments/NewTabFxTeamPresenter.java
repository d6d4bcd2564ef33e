/*
 * Loads the reseller user list for the logged-in phone number, filtered by a time range, 20 per
 * page. getNewRecommend and getNewRecommendMore build identical PostResellerUsersBean requests
 * after mapping the shown range label to a server value. They differ only in the view callback, so
 * the view can tell a first page from a later one. Errors are ignored, and each success returns
 * early when mView is null.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.INewTabFxTeamFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxSellerUsersBean;
import com.dravetia.kuangyuanapp.http.request.PostResellerUsersBean;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class NewTabFxTeamPresenter extends BasePresenter<INewTabFxTeamFragment> {

    public String cate_id = "";
    public int type = 0;
    public String key;


    /**
     * Takes no view argument; both success callbacks return early when mView is null.
     */
    public NewTabFxTeamPresenter(Activity mActivity) {
        super(mActivity);
    }

    public NewTabFxTeamPresenter(INewTabFxTeamFragment mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void getNewRecommend(String range, int page) {
        String rangTmp = range;
        // Maps the tab label to the server range: 全部 becomes an empty string, 今日 becomes today,
        // and 本月 becomes this_month. Any other label is sent unchanged, and a null range throws
        // before the request is built.
        switch (range) {
            case "全部":
                rangTmp = "";
                break;
            case "今日":
                rangTmp = "today";
                break;
            case "本月":
                rangTmp = "this_month";
                break;
        }
        PostResellerUsersBean bean = new PostResellerUsersBean();
        bean.page = page;
        // The phone number is read from UserManger at call time, so the results follow whoever is
        // logged in when the call is made.
        bean.mobile = UserManger.getInstance().getPhone();
        bean.range = rangTmp;
        // Page size is fixed at 20, so the caller's page number counts in blocks of 20 users.
        bean.pageSize = 20;
        Http.getService().postResellerUsers(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<FxSellerUsersBean>>() {

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<FxSellerUsersBean> getCouponBody) {
                        // Results are dropped when no view is bound.
                        if(mView==null){
                            return;
                        }
                        mView.showNewRecommend(getCouponBody.data);
                    }
                }, false));
    }


    /**
     * Repeats getNewRecommend's mapping and request exactly, but sends the result to
     * showNewRecommendMore. A change to the label mapping must be made in both methods.
     */
    public void getNewRecommendMore(String range, int page) {
        String rangTmp = range;
        switch (range) {
            case "全部":
                rangTmp = "";
                break;
            case "今日":
                rangTmp = "today";
                break;
            case "本月":
                rangTmp = "this_month";
                break;
        }
        PostResellerUsersBean bean = new PostResellerUsersBean();
        bean.page = page;
        bean.mobile = UserManger.getInstance().getPhone();
        bean.range = rangTmp;
        bean.pageSize = 20;
        Http.getService().postResellerUsers(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<FxSellerUsersBean>>() {

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<FxSellerUsersBean> getCouponBody) {
                        if(mView==null){
                            return;
                        }
                        mView.showNewRecommendMore(getCouponBody.data);
                    }
                }, false));
    }

}
