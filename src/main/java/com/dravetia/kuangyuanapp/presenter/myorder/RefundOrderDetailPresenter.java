/*
 * Loads the detail of a refund order for a refund-detail screen. The caller stores the order id
 * with setId first. getOrderDetail then wraps that id in a TuiOrderBean, sends it through the
 * multiplygetTOrderDetail service call and hands the returned GetOrderDetailBody to the view.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IRefundOrderDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.TuiOrderBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class RefundOrderDetailPresenter extends BasePresenter<IRefundOrderDetailView> {

    /**
     * Order id for the detail request. It is read when getOrderDetail runs, so setId must come
     * before that call, or the bean is built with null.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RefundOrderDetailPresenter(Activity activity) {
        super(activity);
    }


    public void getOrderDetail(){
        Http.getService().multiplygetTOrderDetail(new TuiOrderBean(id)).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccessOrFail<GetOrderDetailBody>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(GetOrderDetailBody body) {
                        mView.onSuccess(body);
                    }
                })
        );
    }
}
