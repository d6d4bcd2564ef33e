/*
 * Drives an order detail screen around one order id, set with setId, that is shared by the detail,
 * logistics and refund-revocation calls. getOrderDetail records whether the score variant is in
 * use. delTuidanDetail reuses that flag to pick its endpoint and then reloads the detail with it.
 * So setId, then getOrderDetail, should come before the other id-based calls. Delete, confirm and
 * cancel take an explicit order id instead, and each posts an OrderRefreshEvent before calling
 * back the view.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.myorder.INewOrderDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request2.OrderWuliuBean;
import com.dravetia.kuangyuanapp.http.request2.TuiOrderBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class NewOrderDetailPresenter extends BasePresenter<INewOrderDetailView> {

    public NewOrderDetailPresenter(Activity act) {
        super(act);
    }

    /**
     * Read by getOrderDetail, getWuliuDetail and delTuidanDetail; deleteOrder, confirmOrder and
     * cancelOrder ignore it and use their own argument.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void delTuidanDetail(){
        // Declared with the raw type so that either service call can be assigned; the success
        // value is then taken as a plain Object.
        Observable observable = null;

        // Uses the flag from the last getOrderDetail call; if that never ran, it is false and the
        // non-score endpoint is chosen.
        if (mIsScore) {
            observable = Http.getService().scoreMultiplydelTOrderDetail(new TuiOrderBean(id));
        } else {
            observable = Http.getService().multiplydelTOrderDetail(new TuiOrderBean(id));
        }

        observable.compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object wuliuResponse) {
                ToastUtil.showToast("撤销退单成功");
                // Reloads the detail with the same variant so the screen shows the revoked state;
                // RefreshPageEvent then notifies other pages.
                getOrderDetail(mIsScore);
                RefreshPageEvent.postSelf();
            }
        }));
    }

    public void getWuliuDetail(){
        Http.getService().orderWuliu(new OrderWuliuBean(id)).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<OrderWuliuResponse>() {
            @Override
            public void onSuccess(OrderWuliuResponse wuliuResponse) {
                mView.onGetWuliuSuccess(wuliuResponse);
            }
        }));
    }

    /**
     * Written only by getOrderDetail, which makes it the single source of the variant for
     * delTuidanDetail.
     */
    boolean mIsScore;

    public void getOrderDetail(boolean isScore) {
        // Stored before the request is sent, so a later delTuidanDetail targets this variant even
        // if this load fails.
        mIsScore = isScore;
        Observable observable =null;
        if (isScore ){
            Log.e("xxxxx", "tuiTd222 = " +id);
            observable = Http.getService().scoreMultiplygetTOrderDetail(new TuiOrderBean(id));
        }else {
            observable = Http.getService().multiplygetTOrderDetail(new TuiOrderBean(id));
        }
        observable.compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
            @Override
            public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                // Serialises the whole body to JSON and logs it at error level on every successful
                // load.
                Log.e("xxxxx", "getOrderDetailBody = " + GsonUtils.toJson(getOrderDetailBody));
                mView.onSuccess(getOrderDetailBody);
            }
        }));
    }

    public void deleteOrder(String oid) {
        PostDeleteOrderBean deleteOrderBean = new PostDeleteOrderBean();
        deleteOrderBean.setId(oid);
        // The event is posted before deleteOrderSuccess, so listeners learn of the change before
        // the view callback runs.
        Http.getService().postDeleteOrder(deleteOrderBean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                //删除订单
                EventBus.getDefault().post(new OrderRefreshEvent(false));
                mView.deleteOrderSuccess();
            }
        }));
    }
    public void confirmOrder(String oid) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(oid);
        // Confirming receipt posts the same false-flagged event as deletion, then asks the view to
        // refresh rather than close.
        Http.getService().postConfirmSignOrder(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                //确认收货
                EventBus.getDefault().post(new OrderRefreshEvent(false));
                mView.refreshOrder();
            }
        }));
    }
    public void cancelOrder(String oid) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(oid);
        // Of the three order actions, only cancelling posts OrderRefreshEvent with true; the
        // flag's meaning belongs to the event class.
        Http.getService().postCancelOrder(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                //取消订单
                EventBus.getDefault().post(new OrderRefreshEvent(true));
                mView.refreshOrder();
            }
        }));
    }
}
