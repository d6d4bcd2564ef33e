/*
 * Shows a refund detail and lets the user withdraw that refund. Both requests are keyed by the id
 * stored through setId. getOrderDetail fetches the detail with the same multiplygetTOrderDetail
 * call that RefundOrderDetailPresenter uses and passes it to the view. delTuidanDetail sends the
 * withdrawal to delTOrderDetail.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.ITuangouRefundDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.TuiOrderBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class TuangouRefundDetailPresenter extends BasePresenter<ITuangouRefundDetailView> {

    public TuangouRefundDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Order id read by both requests when they run, so set it before calling either one.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void getOrderDetail(){
        Http.getService().multiplygetTOrderDetail(new TuiOrderBean(id)).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody body) {
                        mView.onSuccess(body);
                    }

                })
        );
    }



    public void delTuidanDetail(){
        Http.getService().delTOrderDetail(new TuiOrderBean(id)).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToast("撤销退单成功");
                        // A successful withdrawal closes this screen instead of reloading the
                        // detail as StoreOrderDetailPresenter does. It then posts RefreshPageEvent
                        // so that other pages can refresh.
                        mActivity.finish();
                        RefreshPageEvent.postSelf();
                    }
                })
        );
    }
}
