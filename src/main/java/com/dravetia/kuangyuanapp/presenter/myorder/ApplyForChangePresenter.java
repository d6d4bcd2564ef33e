/*
 * Loads order title data for the apply-for-change screen in one request and passes it to
 * IApplyForChangeView.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IApplyForChangeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public class ApplyForChangePresenter extends BasePresenter<IApplyForChangeView> {
    public ApplyForChangePresenter(Activity activity) {
        super(activity);
    }



    public void getOrderTitle() {
        // The arguments are fixed at "-1", 1, 10 and 1, so every call asks for the same data. It
        // uses applyAppNoLogin rather than applyApp, which the other requests in this package use.
        Http.getService().getMyOrderTitle("-1", 1, 10, 1).compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                        mView.onSuccess(getOrderTitleBody);
                    }
                },false));
    }
}
