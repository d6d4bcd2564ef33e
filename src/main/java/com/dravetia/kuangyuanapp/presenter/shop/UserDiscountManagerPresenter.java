/*
 * Handles a user's coupons: creating and deleting them, paging through usable ones, requesting the
 * shop's coupons, and recording how long and how often the coupon page was viewed. Each method
 * sends one request, and every failure lands in an empty onError. The view is called only by
 * getuserDiscount and getAddPageView.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.IUserDiscountManagerView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class UserDiscountManagerPresenter extends BasePresenter<IUserDiscountManagerView> {
    public UserDiscountManagerPresenter(Activity activity) {
        super(activity);
    }
    /**
     * Sends the caller's request unchanged. Success only shows a toast, and the view is not
     * called.
     */
    public void createDiscout(DiscountRequest discountRequest){

        Http.getService().createDiscount(discountRequest)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showToast("创建优惠券成功");
            }

            @Override
            public void onError(ErrorThrowable e) {

            }
        }));
    }

    /**
     * Takes the coupon to delete as a GetRequest. On success only a toast is shown.
     */
    public void delDiscout(GetRequest id){

        Http.getService().delDiscount(id)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showToast("创建优惠券成功");
            }

            @Override
            public void onError(ErrorThrowable e) {

            }
        }));

    }

    /**
     * quan_status is fixed to "0" for every page, so only page varies between calls. The response
     * goes to onGetUserDisCountSuccess.
     */
    public void getuserDiscount(Integer page){
        GetUseableDiscountRequest shopRequest = new GetUseableDiscountRequest();
        shopRequest.page = page;
        shopRequest.quan_status = "0";

        Http.getService().getUserDiscountlist(shopRequest)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
            @Override
            public void onSuccess(CanUseDiscountResponse bean) {
                mView.onGetUserDisCountSuccess(bean);
            }

            @Override
            public void onError(ErrorThrowable e) {

            }
        }));

    }

    public void getShopDiscount(){
        GetUseableDiscountRequest shopRequest = new GetUseableDiscountRequest();

        Http.getService().getShopDiscount(shopRequest)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
            @Override
            public void onSuccess(CanUseDiscountResponse bean) {

            }

            @Override
            public void onError(ErrorThrowable e) {

            }
        }));
    }


    /**
     * Records a visit to the page named red_bag with the given view time and touch count. It is
     * signed with the stored OAID, or with a pseudo device ID when that stored value is empty.
     */
    public void getAddPageView(Context context, long viewTime, int touchTimes){
        PostAddPageViewRecordBean bean = new PostAddPageViewRecordBean();
        bean.setPage_name("red_bag");
        bean.setView_time_range(viewTime);
        bean.setTouch_times(touchTimes);
        String oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (oaid.isEmpty()){
            bean.setDevice_sign(DeviceIdentifier.getPseudoID());
        } else {
            bean.setDevice_sign(oaid);
        }
        // Composed with applySchedulers and typed as StandardBody. On success it logs the result
        // and tells the view through updateAddPageView.
        Http.getService().postAddPageViewRecord(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> standardBody) {
                        Log.e("xxxxx","红包卡券页面记录成功");
                        mView.updateAddPageView();
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }, false));
    }

}
