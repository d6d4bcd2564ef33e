/*
 * Loads one order's detail and the list of tui types for the after-sale screen, and hands each
 * result to IAfterSaleView. The order id must be stored with setId before getOrderDetail runs,
 * because the request reads the field and takes no parameter. Both requests are wrapped by
 * Http.applyApp and subscribed through BasePresenter's getSubscriber, and each success calls one
 * view method.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IAfterSaleView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.List;

public class AfterSalePresenter extends BasePresenter<IAfterSaleView> {
    /**
     * Order id read by getOrderDetail; it stays null until setId is called.
     */
    String id;

    public AfterSalePresenter(Activity activity) {
        super(activity);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public void getOrderDetail() {
        // Sends the stored id with 0 as the second argument, so a null id is passed on without a
        // check.
        Http.getService().getOrderDetail(id,0).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                        mView.onSuccess(getOrderDetailBody);
                    }

                }));
    }
    public void tuiType(){
        PostTuiBean tuiBean = new PostTuiBean();
        // The PostTuiBean goes out with no field filled. Because onError below is empty, a failed
        // request produces no view callback.
        Http.getService().tuiType(tuiBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<TuiTypeResponse>>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                    @Override
                    public void onSuccess(List<TuiTypeResponse> tuiTypeResponses) {
                        mView.ongetTypeSuccess(tuiTypeResponses);
                    }
                }));
    }
}
