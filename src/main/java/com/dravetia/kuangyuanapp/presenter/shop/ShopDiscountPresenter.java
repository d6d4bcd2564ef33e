/*
 * Sends coupon requests for a discount screen: paged platform and shop coupon lists, claiming and
 * deleting a coupon, and fetching user or shop coupons. Each method builds its request, passes it
 * through Http.getService() composed with Http.applyApp(), and handles the reply in its own
 * callback. Only getPlatformDiscountlist and loadGoodQuan pass data to the view. The other methods
 * toast a fixed message or do nothing, and no error handler calls the view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IShopDiscountView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class ShopDiscountPresenter extends BasePresenter<IShopDiscountView> {

    public ShopDiscountPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Requests one page of platform coupons. page is passed as given, so the caller keeps track of
     * which page to ask for next.
     */
    public void getPlatformDiscountlist(Integer page) {

        GetUseableDiscountRequest request=new GetUseableDiscountRequest();
        request.page=page;
        Http.getService()
                .getPlatformDiscountlist(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {

                    @Override
                    public void onSuccess(CanUseDiscountResponse data) {
                        // The whole response goes to the view unchanged; any merging across pages
                        // is left to the view.
                        mView.onGetPlatformSuccess(data);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Claims the coupon id, sent as quan_id, and toasts on success. The list on screen is not
     * updated here.
     */
    public void getDiscount(String id) {

        GetRequest request=new GetRequest();
        request.quan_id=id;
        Http.getService()
                .getDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showToast("获取优惠券成功,快去使用吧");

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Same paging pattern for shop coupons, but it uses GetShopRequest and getshopDiscountlist and
     * delivers the result to onLoadDiscountSuccess.
     */
    public void loadGoodQuan(int page) {
        GetShopRequest request=new GetShopRequest();
        request.page=page;
        Http.getService()
                .getshopDiscountlist(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {

                    @Override
                    public void onError(ErrorThrowable t) {

                        // A failure only prints an empty line to standard output; the view gets no
                        // callback.
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(DiscountResponse response) {

                        mView.onLoadDiscountSuccess(response);
                    }
                }));
    }

    /**
     * Deletes the coupon described by request and shows a toast on success, with no view callback.
     */
    public void delDiscout(GetRequest request) {
        Http.getService()
                .delDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showToast("创建优惠券成功");

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Fetches the user's coupons but uses the reply only to show a toast; the list itself never
     * reaches the view.
     */
    public void getuserDiscount(GetUseableDiscountRequest request) {
        Http.getService()
                .getUserDiscountlist(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {

                    @Override
                    public void onSuccess(CanUseDiscountResponse response) {
                        ToastUtil.showToast("创建优惠券成功");

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Sends an empty GetUseableDiscountRequest and ignores both success and error, so the call has
     * no visible effect on this presenter or its view.
     */
    public void getShopDiscount() {

        GetUseableDiscountRequest request=new GetUseableDiscountRequest();
        Http.getService()
                .getShopDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {

                    @Override
                    public void onSuccess(CanUseDiscountResponse response) {

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }
}
