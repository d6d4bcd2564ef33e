/*
 * Drives a shop home screen. Three requests feed the view or navigation, and a fourth,
 * `getAdInfo`, sends its result nowhere. `getDetail` reads the public `code` field, so the caller
 * must set it first; it adds the logged-in user's sub and branch ids when they exist. On success
 * it navigates by a URL key built from that code. `getDetail` and `getSubDetail` treat failure as
 * fatal to the screen and finish the hosting activity, while the other two requests show nothing
 * on error.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IShopHomeFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.HttpBase;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.GetGoodCateListRequest;
import com.dravetia.kuangyuanapp.http.request2.PostDataStoreBean;
import com.dravetia.kuangyuanapp.http.request2.QuanCheckRequest;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailResponse;
import com.dravetia.kuangyuanapp.http.response.SubDetailResponse;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class ShopHomeFragmentPresenter extends BasePresenter<IShopHomeFragment> {

    /**
     * Code sent by `getDetail` and reused in the navigation key it builds; it must be set before
     * that call, otherwise `null` is sent and appended.
     */
    public String code;

    public ShopHomeFragmentPresenter(IShopHomeFragment view, Activity activity) {
        super(view, activity);
    }

    /**
     * Both callbacks are empty, so the ad info response is not passed to the view.
     */
    public void getAdInfo(){
        Http.getService().getAdInfoBody().compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetAdInfoBody>>() {
            @Override
            public void onSuccess(StandardBody<GetAdInfoBody> result) {

            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        },false));
    }

    public void getStoreDataInfo(){
        // Sends a freshly built `PostDataStoreBean` with no fields set and passes only the `data`
        // part of the standard response to the view.
        Http.getService().getStoreCount(new PostDataStoreBean()).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetStoreDetailResponse>>() {
            @Override
            public void onSuccess(StandardBody<GetStoreDetailResponse> result) {
                mView.ongetDataSuccess(result.data);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        },false));
    }

    public void getDetail() {
        QuanCheckRequest request = new QuanCheckRequest();
        request.code = code;
        // Sub and branch ids are attached only when a user is logged in and that user has an `sb`
        // record; otherwise the request carries just the code.
        if (UserManger.getInstance().isLogin() && UserManger.getInstance().current.getUser().sb != null) {
            request.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            request.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService().getHexiaoDetail(request)
                .compose(Http.applySchedulers())
                .flatMap(new HttpBase.ReadDataFunc<>())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHexiaoDetailBody>() {
                    @Override
                    public void onSuccess(GetHexiaoDetailBody result) {
                        // The response body itself is not used; success only triggers navigation.
                        // For example, code "A1" opens the key "url_quanValid_A1".
                        GoUrlManager.getInstance().go("url_quanValid_" + code);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {
                        // A failed lookup finishes the hosting activity, so this presenter must be
                        // built with a live activity.
                        mActivity.finish();
                    }
                }, false));
    }

    public void getSubDetail() {
        // Sends an empty `GetGoodCateListRequest`. The view gets the full `SubDetailResponse`, and
        // a failure closes the activity just as in `getDetail`.
        Http.getService().getSubDetail(new GetGoodCateListRequest()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<SubDetailResponse>() {
            @Override
            public void onSuccess(SubDetailResponse result) {
                mView.onGetSubDetail(result);
            }

            @Override
            public void onError(ErrorThrowable error) {
                mActivity.finish();
            }
        }, false));
    }
}
