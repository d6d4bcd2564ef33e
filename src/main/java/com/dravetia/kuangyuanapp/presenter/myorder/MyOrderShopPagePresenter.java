/*
 * Drives a shop-side order list. It loads paged orders for a status, recommendations and merge
 * checks, and runs the order edit actions: reading and changing an order's address, editing the
 * buyer message, deleting an address and cancelling with a reason. Each method builds one request,
 * subscribes, and reports success to the view through its own callback. The address methods are
 * separate calls with no state kept between them, so the view must carry the order and address ids
 * from one to the next.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;
import android.util.Log;

import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderPageView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostDeleteAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostEditOrderMsgBean;
import com.dravetia.kuangyuanapp.http.request.PostOrderAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostSureChangeAddressBean;
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.http.response2.GetOrderAddressBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MyOrderShopPagePresenter extends BasePresenter<IMyOrderPageView> {
    /**
     * Sent as a string and never parsed, so unlike the other page presenters a non-numeric value
     * does not throw here.
     */
    private String status;
    /**
     * Static and separate from MyOrderPagePresenter.search_key. It is shared by all instances of
     * this class and read on each loadData.
     */
    public static String search_key;

    public MyOrderShopPagePresenter(IMyOrderPageView iMyOrderPageView, Activity activity) {
        super(iMyOrderPageView, activity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void loadData(int page) {
        // Always uses the general order endpoint with no shop or user check, and the page size is
        // fixed at 10.
        Http.getService().getOrderPage(status, page, 10, search_key)
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyOrderPageBody>() {
                    @Override
                    public void onSuccess(GetMyOrderPageBody getMyOrderPageBody) {
                        mView.onSuccess(getMyOrderPageBody);
                    }
                }, false));
    }

    /**
     * Same request and delivery as MyOrderPagePresenter.getNewRecommend.
     */
    public void getNewRecommend(Integer page) {
        TopicBean bean = new TopicBean();
        bean.page = page;
        Http.getService().getNewRecommend(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetNewRecommendBody> getNewRecommendBody) {
                        mView.showNewRecommend(getNewRecommendBody.data);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    public void checkHebing(CheckHebingRequest request) {
        Http.getService().checkHeBING(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<CheckHeBingResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<CheckHeBingResponse> checkHeBingResponseStandardBody) {
                        mView.onCheckHebing(checkHeBingResponseStandardBody);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * Only orderId is sent. isYyt and orderId are captured by the callback and passed back to
     * onOrderAddress with the server's addr_id and edit_address flag, so the view can match the
     * answer to the order it asked about.
     */
    public void getOrderAddress(String orderId, int isYyt) {
        PostOrderAddressBean bean = new PostOrderAddressBean();
        bean.setOrder_id(orderId);
        Http.getService().postOrderAddress(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetOrderAddressBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetOrderAddressBody> standardBody) {
                        // If the data field is null, the view gets no callback at all for this
                        // order.
                        if (standardBody.data != null) {
                            mView.onOrderAddress(orderId, isYyt, standardBody.data.getAddr_id(), standardBody.data.isEdit_address());
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    public void getAddressList() {
        // Uses the one-argument getSubscriber overload, not the form that passes false used above.
        Http.getService().getAddressList()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetAddressBody>() {
                    @Override
                    public void onSuccess(GetAddressBody getAddressBody) {
                        mView.onGetAddress(getAddressBody);
                    }
                }));
    }

    /**
     * buyerMsg is sent in the remark field. Success carries no data to the view, only the
     * onBuyerMsg call.
     */
    public void editOrderMsg(String orderId, String buyerMsg) {
        PostEditOrderMsgBean bean = new PostEditOrderMsgBean();
        bean.setOrder_id(orderId);
        bean.setRemark(buyerMsg);
        Http.getService().postEditOrderMsg(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onBuyerMsg();
                    }
                }));
    }

    public void delAddress(String addressid) {
        PostDeleteAddressBean bean = new PostDeleteAddressBean();
        bean.setId(addressid);
        Http.getService().postDeleteAddress(bean)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("删除成功！");
                        mView.onDelAddress();
                    }
                });
    }

    /**
     * addressId is sent as address_id and orderId as order_id. On success, onSaveAddress is called
     * with no data.
     */
    public void saveChangeAddress(String addressId, String orderId) {
        Log.e("xxxxx","saveChangeAddress addressId22 = "+addressId+" , orderId22 = "+orderId);
        PostSureChangeAddressBean bean = new PostSureChangeAddressBean();
        bean.setAddress_id(addressId);
        bean.setOrder_id(orderId);
        Http.getService().postSureChangeAddress(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onSaveAddress();
                    }
                }));
    }

    /**
     * The order id goes into the bean's id field, not an order_id field, along with reason_id and
     * the free-text reason. Success calls cancelOrderSuccess.
     */
    public void postCancelReason(String orderId, String reasonId, String reason) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(orderId);
        bean.setReason_id(reasonId);
        bean.setReason(reason);
        Http.getService().postCancelOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.cancelOrderSuccess();
                    }
                }));
    }
}
