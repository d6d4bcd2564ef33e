/*
 * Loads order title data and a discount reminder for an IMyOrderView, and passes each successful
 * response to the view. getOrderTitle and getOrderTitle2 send the same getMyOrderTitle request,
 * with has_list as the last argument. They differ in the transformer they compose with
 * (applyAppNoLogin or applyApp) and in how they handle the loading indicator. getDiscountDialog
 * sends one order id and forwards the reply to onDialogSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountDialogRequest;
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MyOrderShopPresenter extends BasePresenter<IMyOrderView> {
    public MyOrderShopPresenter(Activity context) {
        super(context);
    }

    public MyOrderShopPresenter(IMyOrderView iMyOrderView, Activity context) {
        super(iMyOrderView, context);

    }
    /**
     * Public and read each time a request is built, so a caller can change it before calling
     * either title method; it starts at 1.
     */
    public int has_list=1;

    public void getOrderTitle2() {
        // The first three arguments are fixed on every call; only has_list varies between
        // requests.
        Http.getService().getMyOrderTitle("-1",1,10, has_list).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
            @Override
            public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                mView.onSuccess(getOrderTitleBody);
            }
        }, true));
    }
    public void getOrderTitle() {
        // showLoading runs only when a view is attached.
        if (mView!=null){
            mView.showLoading();
        }
        Http.getService().getMyOrderTitle("-1",1,10, has_list).compose(Http.applyAppNoLogin()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetOrderTitleBody>() {
            @Override
            public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                mView.onSuccess(getOrderTitleBody);
            }

            @Override
            public void onError(ErrorThrowable er) {
                // On failure only the loading indicator is hidden; no error reaches the view.
                if (mView!=null){
                    mView.hideLoading();
                }
            }
        }, true));
    }

    /**
     * 获取订单优惠提醒
     */
    public void getDiscountDialog(String order_id) {
        GetDiscountDialogRequest request = new GetDiscountDialogRequest();
        request.order_id = order_id;
        Http.getService().getDiscountDialog(request).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetDiscountDialogResponse>() {
            @Override
            public void onSuccess(GetDiscountDialogResponse response) {
                mView.onDialogSuccess(response);
            }

            // Failures are dropped, so the view gets no callback and no dialog follows.
            @Override
            public void onError(ErrorThrowable er) {

            }
        }, false));
    }


}
