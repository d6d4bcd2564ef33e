/*
 * Shop-side counterpart of the order title presenter. Both title methods send getShopOrderTitle
 * with a newly built, empty PostDeleteOrderBean and hand the body to the view's onSuccess.
 * getDiscountDialog wraps one order id in a request and forwards the reply to onDialogSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountDialogRequest;
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MyShopOrderPresenter extends BasePresenter<IMyOrderView> {
    public MyShopOrderPresenter(Activity context) {
        super(context);
    }

    public MyShopOrderPresenter(IMyOrderView iMyOrderView, Activity context) {
        super(iMyOrderView, context);

    }

    public void getOrderTitle2() {
        // The request body is a fresh PostDeleteOrderBean with no fields set, so no order id goes
        // with it.
        Http.getService().getShopOrderTitle(new PostDeleteOrderBean()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
            @Override
            public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                mView.onSuccess(getOrderTitleBody);
            }
        }, false));
    }
    /**
     * Same request, transformer, success handling and flag as getOrderTitle2, so calling either
     * one has the same effect.
     */
    public void getOrderTitle() {
        Http.getService().getShopOrderTitle(new PostDeleteOrderBean()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
            @Override
            public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                mView.onSuccess(getOrderTitleBody);
            }
        }, false));
    }

    /**
     * 获取订单优惠提醒
     */
    public void getDiscountDialog(String order_id) {
        GetDiscountDialogRequest request = new GetDiscountDialogRequest();
        request.order_id = order_id;
        // The order id is the only field set on the request.
        Http.getService().getDiscountDialog(request).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetDiscountDialogResponse>() {
            @Override
            public void onSuccess(GetDiscountDialogResponse response) {
                mView.onDialogSuccess(response);
            }

            // Errors are ignored, so the view hears nothing when the call fails.
            @Override
            public void onError(ErrorThrowable er) {

            }
        }, false));
    }


}
