/*
 * Fetches order title data for a transaction snapshot screen with one request made through
 * applyAppNoLogin, and passes the GetOrderTitleBody to an IMyOrderView.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public class TransactionSnapshotPresenter extends BasePresenter<IMyOrderView> {
    public TransactionSnapshotPresenter(Activity activity) {
        super(activity);
    }

    public void getOrderTitle(){
        // Every argument is a constant ("-1", 1, 10, 1) and no field or parameter feeds the
        // request, so each call sends the same query.
        Http.getService().getMyOrderTitle("-1",1,10,1)
                .compose(Http.applyAppNoLogin()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetOrderTitleBody body) {
                        mView.onSuccess(body);
                    }
                },false)
        );

    }


}
