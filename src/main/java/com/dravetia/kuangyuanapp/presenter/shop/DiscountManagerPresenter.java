/*
 * Backs the coupon management screen: creating a coupon, ending or deleting one, and listing
 * coupons. Each method makes a single service call composed with Http.applyApp() and subscribed
 * through getSubscriber. The two removal methods share one success path, a toast followed by
 * mView.onDelSuccess. getShopDiscount is the route by which the shop's coupon list reaches the
 * view. Nothing is stored between calls.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IDiscountManagerView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class DiscountManagerPresenter extends BasePresenter<IDiscountManagerView> {

    public DiscountManagerPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Sends the caller's request as given and shows a toast on success; the view is not notified.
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

    public void delDiscout(String quan_id) {

        // Wraps the id in a new GetRequest with only quan_id set.
        GetRequest request =new GetRequest();
        request.quan_id=quan_id;

        // Goes to the doend endpoint, while delDiscout2 goes to delDiscount; both end in the same
        // toast and onDelSuccess call, so the view cannot tell from its callbacks which endpoint
        // ran.
        Http.getService().doend(request)
                .compose(Http.<Object>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showToast("删除优惠成功");
                        mView.onDelSuccess();
                    }
                }));
    }

    public void delDiscout2(String quan_id){

        GetRequest request =new GetRequest();
        // Same request shape as in delDiscout; only the target endpoint differs.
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
                        // Called after the toast, so the view is told only once the server has
                        // accepted the request.
                        mView.onDelSuccess();
                    }
                }));
    }

    public void getuserDiscount(GetUseableDiscountRequest request){

        // The response is not forwarded to the view; success only shows a toast.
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
        // Built with no fields set by this method, so the request carries only
        // GetUseableDiscountRequest's own defaults and the caller cannot narrow the list.
        GetUseableDiscountRequest request =new GetUseableDiscountRequest();

        Http.getService().getShopDiscount(request)
                .compose(Http.<CanUseDiscountResponse>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }

                    @Override
                    public void onSuccess(CanUseDiscountResponse response) {
                       // The full CanUseDiscountResponse is handed to the view unchanged.
                       mView.onShopDiscountSuccess(response);
                    }
                }));
    }
}
