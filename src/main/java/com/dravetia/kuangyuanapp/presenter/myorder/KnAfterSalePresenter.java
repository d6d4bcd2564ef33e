/*
 * Fetches the after-sales types and submits an after-sales request for an order, reporting to
 * IKnAfterSaleView. getAfterSalesTypes keeps the last successful list in mAfterSalesTypes before
 * notifying the view, so later code can read it without another request. scheduleAfterSales
 * reports both outcomes through the single onScheduleResult callback.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IKnAfterSaleView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.ScheduleAfterSalesParam;
import com.dravetia.kuangyuanapp.http.response.AfterSalesTypes;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class KnAfterSalePresenter extends BasePresenter<IKnAfterSaleView> {

    /**
     * These public fields are not read or written by any method here. They start at 0 and change
     * only when outside code sets them.
     */
    public int mCurTypeKey = 0;
    public AfterSalesTypes mAfterSalesTypes;
    public int mOderId = 0;
    public int mAfterSalesId = 0;

    public KnAfterSalePresenter(Activity activity) {
        super(activity);
    }

    public void getAfterSalesTypes() {
        Http.getService().getAfterSalesTypes()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(types -> {
                    // The list is stored before the view call, so mAfterSalesTypes is already
                    // current when onSuccess runs. A failed fetch leaves the earlier value in
                    // place, which is null at first.
                    mAfterSalesTypes = types;
                    mView.onSuccess(types);
                }));
    }

    public void scheduleAfterSales(int oderid, String msg, int afterSalesType){
        // ScheduleAfterSalesParam takes the type first and the order id last, the reverse of this
        // method's parameter order.
        ScheduleAfterSalesParam param = new ScheduleAfterSalesParam(afterSalesType, msg, oderid);
        Http.getService().scheduleAfterSales(param)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail(){
                    @Override
                    public void onSuccess(Object o) {
                        mView.onScheduleResult(true, "");
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // Success passes an empty message and failure passes errorThrowable.msg,
                        // so the view tells the outcomes apart by the boolean.
                        mView.onScheduleResult(false, errorThrowable.msg);
                    }
                }));
    }
}
