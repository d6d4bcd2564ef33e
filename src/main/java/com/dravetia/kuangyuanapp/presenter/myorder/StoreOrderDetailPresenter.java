/*
 * Drives a store order detail screen: it loads the order and its wuliu tracking, and sends the
 * actions a user can take on that order, which are withdrawing a refund, deleting, confirming,
 * cancelling and a tuiAuth request. Calls built from the id field need setId first, while
 * deleteOrder, confirmOrder and cancelOrder take their id as a parameter. Each success is reported
 * to the view. The order-changing calls also post EventBus events so that other order pages can
 * refresh.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IStoreOrderDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request2.OrderWuliuBean;
import com.dravetia.kuangyuanapp.http.request2.PostAuthTuiBean;
import com.dravetia.kuangyuanapp.http.request2.TuiOrderBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class StoreOrderDetailPresenter extends BasePresenter<IStoreOrderDetailView> {

    public StoreOrderDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Order id read by delTuidanDetail, getWuliuDetail and getOrderDetail when they run. The three
     * order actions further down ignore it and use their own parameter.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Withdraws the refund on the stored order. On success it shows a toast and reloads the detail
     * through getOrderDetail so the screen shows the new state. It then posts a RefreshPageEvent
     * for other pages.
     */
    public void delTuidanDetail(){
        Http.getService().multiplydelTOrderDetail(new TuiOrderBean(id)).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToast("撤销退单成功");
                        getOrderDetail();
                        RefreshPageEvent.postSelf();
                    }
                })
        );
    }

    public void getWuliuDetail(){
        Http.getService().orderWuliu(new OrderWuliuBean(id)).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<OrderWuliuResponse>() {
                    @Override
                    public void onSuccess(OrderWuliuResponse OrderWuliuResponse) {
                        mView.onGetWuliuSuccess(OrderWuliuResponse);
                    }
                })
        );
    }

    public void getOrderDetail(){
        Http.getService().getStoreTOrderDetail(new TuiOrderBean(id)).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody body) {
                        // Copies this endpoint's refund data from tuiData into tui_detail before
                        // the view gets the body, replacing whatever tui_detail held.
                        body.tui_detail = body.tuiData;
                        mView.onSuccess(body);
                    }
                })
        );
    }
    /**
     * Delete, confirm and cancel each send a PostDeleteOrderBean holding the id argument, not the
     * stored id field.
     */
    public void deleteOrder(String id){
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postDeleteOrder(bean).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The event carries false here and in confirmOrder, but true in
                        // cancelOrder.
                        EventBus.getDefault().post(new OrderRefreshEvent(false));
                        mView.deleteOrderSuccess();
                    }
                })
        );
    }
    public void confirmOrder(String id){
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postConfirmSignOrder(bean).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new OrderRefreshEvent(false));
                        mView.refreshOrder();
                    }
                })
        );
    }
    public void cancelOrder(String id) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postCancelOrder(bean).compose(Http.applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        EventBus.getDefault().post(new OrderRefreshEvent(true));
                        mView.refreshOrder();
                    }
                })
        );
    }

    public void Tuiauth(PostAuthTuiBean bean) {
        // Uses applyAppCustom rather than applyApp, unlike the other requests here. Only a success
        // reaches the view, through onTuiSuccess.
        Http.getService().tuiAuth(bean).compose(Http.applyAppCustom()).subscribe(
                getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        mView.onTuiSuccess();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                })
        );
    }
}
