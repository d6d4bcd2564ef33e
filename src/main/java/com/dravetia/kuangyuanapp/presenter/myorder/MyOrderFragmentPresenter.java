/*
 * Loads order status titles and a discount dialog for the order fragment. Both title methods send
 * the same fixed query: status "-1", page 1, size 10 and 1 as the last argument. getOrderTitle2
 * passes true to getSubscriber and handles only success. getOrderTitle lets the caller choose that
 * flag, cleans up loading state on error, and drops MainActivity's cached tempbody when its size
 * no longer matches the fresh response.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.MainActivity;
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountDialogRequest;
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MyOrderFragmentPresenter extends BasePresenter<IMyOrderView> {
    public MyOrderFragmentPresenter(Activity mActivity) {
        super(mActivity);
    }

    public MyOrderFragmentPresenter(IMyOrderView view, Activity activity) {
        super(view, activity);
    }

    public void getOrderTitle2() {
        Http.getService().getMyOrderTitle("-1", 1, 10, 1)
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                        mView.onSuccess(getOrderTitleBody);
                    }
                }, true));
    }

    /**
     * The toast argument is passed straight through as getSubscriber's second argument.
     */
    public void getOrderTitle(Boolean toast) {
        Http.getService().getMyOrderTitle("-1", 1, 10, 1)
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetOrderTitleBody>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                        // This is posted even when the view is null, so the false progress event
                        // goes out whatever the view's state.
                        ProgressDialogEvent.Companion.post(false);
                    }

                    @Override
                    public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                        // Example: if the cached body has 5 status entries and the new response
                        // has 6, the cache is set to null before the view sees the new body, while
                        // equal sizes keep it. Only the counts are compared, so a response with
                        // the same number of entries but different contents keeps the old cache.
                        if (MainActivity.Companion.getTempbody() != null &&
                                MainActivity.Companion.getTempbody().getStatus_data().size() !=
                                        getOrderTitleBody.getStatus_data().size()) {
                            MainActivity.Companion.setTempbody(null);
                        }
                        mView.onSuccess(getOrderTitleBody);
                    }
                }, toast));
    }

    public void getDiscountDialog(String orderid) {
        GetDiscountDialogRequest request = new GetDiscountDialogRequest();
        request.order_id = orderid;
        // Only the order id is set on the request. Unlike the title calls, it goes through
        // applyApp rather than applyAppNoLogin, and the response reaches onDialogSuccess
        // unchanged.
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
