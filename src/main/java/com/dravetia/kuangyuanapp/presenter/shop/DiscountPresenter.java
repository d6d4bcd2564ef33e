/*
 * Drives the coupon create/edit screen. Each method sends one request through Http.getService()
 * with Http.applyApp() and a getSubscriber callback. A successful creation shows a toast and then
 * finishes the hosting activity. Deletion and the usable-coupon query show toasts. getShopDiscount
 * sends an empty request and passes nothing to the view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IDiscountView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class DiscountPresenter extends BasePresenter<IDiscountView> {

    public DiscountPresenter(Activity mActivity) {
        super(mActivity);
    }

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
                        // Finishing the activity after the toast closes this screen once creation
                        // succeeds; the toast call comes first, before finish().
                        mActivity.finish();
                    }
                }));
    }

    /**
     * Unlike the detail and manager presenters, this method takes an already built GetRequest, so
     * the caller is responsible for setting quan_id and any other field.
     */
    public void delDiscout(GetRequest getRequest){

        Http.getService().delDiscount(getRequest)
                .compose(Http.<Object>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(Object object) {

                        ToastUtil.showToast("删除优惠券成功");
                    }
                }));
    }

    public void getuserDiscount(GetUseableDiscountRequest request){

        // Success shows a toast; the CanUseDiscountResponse itself is not used.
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

    public void getShopDiscount() {
        // An empty request built here, as in DiscountManagerPresenter.getShopDiscount; no field is
        // filled in.
        GetUseableDiscountRequest request =new GetUseableDiscountRequest();

        Http.getService().getShopDiscount(request)
                .compose(Http.<CanUseDiscountResponse>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(CanUseDiscountResponse response) {
                    }
                }));
    }
}
