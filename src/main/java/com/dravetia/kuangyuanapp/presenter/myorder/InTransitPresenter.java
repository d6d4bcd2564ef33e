/*
 * Loads the order title list and an order detail, and posts delete, confirm and cancel actions for
 * an order, wired to InTransitView. Every call goes through Http.getService() and Http.applyApp(),
 * and only the success path is handled here. The three order actions do not touch the view
 * directly. Instead they post an OrderRefreshEvent on the default EventBus, so any subscriber can
 * reload. getOrderDetail reads the id field, so setId must be called before it.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.InTransitView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

import org.greenrobot.eventbus.EventBus;

public class InTransitPresenter extends BasePresenter<InTransitView> {

    public InTransitPresenter(Activity activity) {
        super(activity);
    }

    /**
     * All four arguments are constants, so repeated calls send the identical request. The reply
     * goes straight to onSuccess.
     */
    public void getOrderTitle() {
        Http.getService().getMyOrderTitle("-1", 1, 10, 1)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetOrderTitleBody body) {
                        mView.onSuccess(body);
                    }
                }, false));
    }


    /**
     * Order id read by getOrderDetail. It is null until setId is called and is sent as is.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the one-argument getSubscriber overload, unlike getOrderTitle, which passes false. The
     * reply is received but not passed to the view.
     */
    public void getOrderDetail() {
        Http.getService().getOrderDetail(id, 0)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody body) {

                    }
                }));
    }


    /**
     * All three actions wrap the id in a PostDeleteOrderBean, including confirm and cancel. They
     * differ only in the endpoint they call and the flag they put in the event.
     */
    public void deleteOrder(String id) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postDeleteOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new OrderRefreshEvent(false));
                    }
                }));
    }

    public void confirmOrder(String id) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postConfirmSignOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new OrderRefreshEvent(false));
                    }
                }));
    }

    public void cancelOrder(String id) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postCancelOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Cancel is the only action that posts true; delete and confirm post
                        // false.
                        EventBus.getDefault().post(new OrderRefreshEvent(true));
                    }
                }));
    }

}
