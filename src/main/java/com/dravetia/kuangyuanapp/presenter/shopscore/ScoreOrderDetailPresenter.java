/*
 * Runs the points-order detail screen. It loads the detail and the Wuliu data for the order whose
 * id is stored in the presenter, and it posts delete, confirm-sign, confirm-Ziti and cancel
 * requests for an id passed in. On success, each of those four actions first posts a
 * ScoreOrderRefreshEvent on the default EventBus so its subscribers can reload, then calls the
 * view: deleteOrderSuccess after a delete and refreshOrder after the others. Detail and Wuliu
 * requests must come after setId.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreOrderDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.ScoreOrderRefreshEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request2.OrderWuliuBean;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody;

import org.greenrobot.eventbus.EventBus;

public class ScoreOrderDetailPresenter extends BasePresenter<IScoreOrderDetailView> {
    public ScoreOrderDetailPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Read only by getOrderDetail and getWuLiuDetail. The action methods take their id as a
     * parameter and neither read nor change this field.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void getOrderDetail(){
        // Sends the stored id as it is; before setId is called it is null.
        Http.getService().getOrderDetailScore(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetScoreOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetScoreOrderDetailBody body) {
                        Log.e("xxxxx", "getOrderDetailBody = "+ GsonUtils.toJson(body));
                        mView.onSuccess(body);
                    }
                }));
    }

    public void deleteOrder(String id){
        // The same PostDeleteOrderBean, holding only the id, names the order for the delete,
        // confirm and cancel requests alike.
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postScoreDeleteOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The event is posted before the view is called, so EventBus subscribers
                        // learn of the change before this view reacts to it.
                        EventBus.getDefault().post(new ScoreOrderRefreshEvent());
                        mView.deleteOrderSuccess();
                    }
                }));
    }

    public void confirmOrder(String id){
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postScoreConfirmSignOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new ScoreOrderRefreshEvent());
                        // Unlike deleteOrder, success here asks the view to refresh the order
                        // instead of reporting a deletion.
                        mView.refreshOrder();
                    }
                }));
    }

    public void confirmOrderZiti(String id){
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postScoreConfirmZitiOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new ScoreOrderRefreshEvent());
                        mView.refreshOrder();
                    }
                }));
    }

    public void cancelOrder(String id){
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(id);
        Http.getService().postScoreCancelOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new ScoreOrderRefreshEvent());
                        mView.refreshOrder();
                    }
                }));
    }

    public void getWuLiuDetail(){
        // Builds the request from the stored id, not from a parameter. This is the only request in
        // this presenter that passes false to getSubscriber.
        OrderWuliuBean bean = new OrderWuliuBean(id);
        Http.getService().scoreOrderWuliu(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<OrderWuliuResponse>() {
                    @Override
                    public void onSuccess(OrderWuliuResponse orderWuliuResponse) {
                        mView.onGetWuliuSuccess(orderWuliuResponse);
                    }
                }, false));
    }
}
