/*
 * Sends coupon requests for the discount detail screen, one service call per public method, each
 * routed through Http.getService(), composed with Http.applyApp() and subscribed with a callback
 * built by the inherited getSubscriber. Creating, deleting and listing usable coupons each end in
 * a toast on success. The usage query is the one path that hands its response on to the view,
 * through mView.getUseInfoSuccess. No fields are kept between calls, so the methods may be called
 * in any order.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IDiscountDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountUseRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetDiscountUseResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class DiscountDetailPresenter extends BasePresenter<IDiscountDetailView> {

    public DiscountDetailPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Sends the caller's DiscountRequest as given; the response is typed as Object because the
     * success path reads nothing from it.
     */
    public void createDiscout(DiscountRequest request){

        Http.getService().createDiscount(request)
                .compose(Http.<Object>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showToast("创建优惠券成功");
                    }
                }));
    }

    public void delDiscout(String quan_id){

        // The delete endpoint takes a request object rather than a bare id, so the id is wrapped
        // in a fresh GetRequest; only quan_id is set here, and every other field keeps its
        // default.
        GetRequest request =new GetRequest();
        request.quan_id=quan_id;

        Http.getService().delDiscount(request)
                .compose(Http.<Object>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(Object object) {

                        ToastUtil.showToast("删除优惠成功");
                    }
                }));
    }

    /**
     * Queries with the caller's filter request; the CanUseDiscountResponse reaches the success
     * callback, which shows a toast and does not pass the response to mView.
     */
    public void getuserDiscount(GetUseableDiscountRequest request){

        Http.getService().getUserDiscountlist(request)
                .compose(Http.<CanUseDiscountResponse>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(CanUseDiscountResponse canUseDiscountResponse) {

                        ToastUtil.showToast("创建优惠券成功");
                    }
                }));
    }

    public void getShopDiscount(GetDiscountUseRequest request) {
        Http.getService().getDiscountUse(request)
                .compose(Http.<GetDiscountUseResponse>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetDiscountUseResponse>() {

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(GetDiscountUseResponse response) {
                        // The whole GetDiscountUseResponse goes to the view as received, with no
                        // filtering or unpacking here.
                        mView.getUseInfoSuccess(response);
                    }
                }));
    }
}
