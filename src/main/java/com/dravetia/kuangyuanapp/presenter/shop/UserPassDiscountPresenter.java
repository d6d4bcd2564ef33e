/*
 * Sends coupon requests for the user's pass-discount screen: creating a coupon, deleting one,
 * paging the user's coupons, and asking for the coupons a shop can use. Every call goes through
 * Http.getService(), is composed with Http.applyApp() and is subscribed through getSubscriber, so
 * results arrive in OnSubscribeSuccessOrFail callbacks. Only the user-coupon page reaches the
 * view, through onGetUserDisCountSuccess. Create and delete report success with a toast only. The
 * public id field is read when that page is requested, so it must be set first.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IUserPassDiscountView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class UserPassDiscountPresenter extends BasePresenter<IUserPassDiscountView> {
    public UserPassDiscountPresenter(Activity mActivity) {
        super(mActivity);
    }
    /**
     * Sent as quan_status when the user's coupons are requested. getuserDiscount reads it at each
     * call, so it must hold the wanted status before then, and a later change affects only later
     * pages.
     */
    public String id;
    /**
     * Posts the caller's filled request as it is. On success it shows a toast and tells the view
     * nothing, so a screen that lists coupons must reload them itself.
     */
    public void createDiscout(DiscountRequest discountRequest ){
        Http.getService().createDiscount(discountRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("创建优惠券成功");
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }));


    }
    //删除优惠券
    public void delDiscout(GetRequest request){
        // Posts the request that names the coupon to delete. As in createDiscout, success only
        // shows a toast.
        Http.getService().delDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("创建优惠券成功");
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }));


    }
    //获取用户的优惠券
    public void getuserDiscount(Integer page){
        GetUseableDiscountRequest getUseableDiscountRequest=new GetUseableDiscountRequest();
        getUseableDiscountRequest.page = page;
        // The status filter comes from the id field, not from a parameter, so page 1 and page 2
        // use the same filter only if id is unchanged between the two calls.
        getUseableDiscountRequest.quan_status = id;
            Http.getService().getUserDiscountlist(getUseableDiscountRequest)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                        @Override
                        public void onSuccess(CanUseDiscountResponse o) {
                            mView.onGetUserDisCountSuccess(o);
                        }

                        @Override
                        public void onError(ErrorThrowable ex) {

                        }
                    }));
    }
    //获取店铺能使用的优惠券
    public void getShopDiscount(){
        // Sends a new request with no page or status set.
        GetUseableDiscountRequest getUseableDiscountRequest=new GetUseableDiscountRequest();
        Http.getService().getShopDiscount(getUseableDiscountRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                    @Override
                    public void onSuccess(CanUseDiscountResponse o) {

                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }));


    }
}
