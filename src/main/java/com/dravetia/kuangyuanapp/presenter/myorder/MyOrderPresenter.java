/*
 * Fetches order status titles and a discount dialog for the order screen. Every title request
 * sends the has_list field, so a caller can change it before a call. getOrderTitle uses the same
 * shop/tuangou/subaccount test as MyOrderPagePresenter.loadData to choose an endpoint. Shop users
 * get the shop title endpoint, fed a PostDeleteOrderBean. Everyone else gets the general title
 * endpoint with fixed status "-1", page 1 and size 10, and getOrderTitle2 always uses that general
 * endpoint.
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
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MyOrderPresenter extends BasePresenter<IMyOrderView> {

    /**
     * Defaults to 1 and is read at each of the three title call sites, so set it before calling a
     * title method.
     */
    public int has_list = 1;

    public MyOrderPresenter(Activity mActivity) {
        super(mActivity);
    }

    public MyOrderPresenter(IMyOrderView view, Activity activity) {
        super(view, activity);
    }

    public void getOrderTitle2() {
        Http.getService().getMyOrderTitle("-1", 1, 10, has_list)
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                        mView.onSuccess(getOrderTitleBody);
                    }
                }, true));
    }

    public void getOrderTitle(Boolean toast) {
        // This test matches MyOrderPagePresenter.loadData, so a user who gets shop order pages
        // there also gets shop titles here.
        if (UserManger.getInstance().isLogin() && ("shop".equals(UserManger.getInstance().current.getUser().getFrom())
                || UserManger.getInstance().getLoginBody().getUser().getIs_tuangou() == 1
                || UserManger.getInstance().getLoginBody().getUser().getSubaccount() == 1)) {
            // Only status -1, pageSize 10, is_shop 1 and has_list are set. No page number is
            // given, while the general endpoint gets page 1.
            PostDeleteOrderBean bean = new PostDeleteOrderBean();
            bean.status = -1;
            bean.pageSize = 10;
            bean.is_shop = 1;
            bean.has_list = has_list;
            Http.getService().getShopOrderTitle(bean)
                    .compose(Http.applyAppNoLogin())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                        @Override
                        public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                            mView.onSuccess(getOrderTitleBody);
                        }
                    }, toast));
        } else {
            // toast is passed as getSubscriber's flag on both branches, so both endpoints behave
            // alike on that flag.
            Http.getService().getMyOrderTitle("-1", 1, 10, has_list)
                    .compose(Http.applyAppNoLogin())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                        @Override
                        public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                            mView.onSuccess(getOrderTitleBody);
                        }
                    }, toast));
        }
    }

    /**
     * Same request and delivery as MyOrderFragmentPresenter.getDiscountDialog: only the order id
     * is sent and the response goes to onDialogSuccess.
     */
    public void getDiscountDialog(String orderid) {
        GetDiscountDialogRequest request = new GetDiscountDialogRequest();
        request.order_id = orderid;
        Http.getService().getDiscountDialog(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetDiscountDialogResponse>() {
                    @Override
                    public void onSuccess(GetDiscountDialogResponse getDiscountDialogResponse) {
                        mView.onDialogSuccess(getDiscountDialogResponse);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

}
