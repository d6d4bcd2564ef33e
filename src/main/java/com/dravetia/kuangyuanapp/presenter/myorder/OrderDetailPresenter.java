/*
 * Drives the order-detail screen through IOrderDetailView. Each method makes one backend call via
 * Http.getService() and the Http.applyApp() transformer and forwards the decoded body to a view
 * callback. Besides loading the order, its logistics and the tourist list, the methods cover order
 * actions, after-sales info, gift orders, addresses, buyer remarks, lottery draws and a
 * payment-state check. The id and is_shop fields are shared by getWuliuDetail and the two
 * order-detail loaders, so they must be set before those calls; the other methods take their ids
 * as arguments. Delete, confirm and the plain cancel also post an OrderRefreshEvent on the default
 * EventBus.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.request.PftDatesRequest;
import com.dravetia.kuangyuanapp.http.request.PostDeleteAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostEditOrderMsgBean;
import com.dravetia.kuangyuanapp.http.request.PostLotteryBean;
import com.dravetia.kuangyuanapp.http.request.PostOrderDetailBean;
import com.dravetia.kuangyuanapp.http.request.PostSureChangeAddressBean;
import com.dravetia.kuangyuanapp.http.request2.OrderWuliuBean;
import com.dravetia.kuangyuanapp.http.request2.PostGiftOrderBean;
import com.dravetia.kuangyuanapp.http.response.AfterSalesScheduleInfo;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderIdBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.time.TimeUtils;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {
    public OrderDetailPresenter(Activity mActivity) {
        super(mActivity);
    }
    public OrderDetailPresenter(IOrderDetailView mview, Activity mActivity) {
        super(mview, mActivity);
    }
    /**
     * Order id for getWuliuDetail, getOrderDetail and getOrderDetailwithoutRefresh; it is null
     * until setId is called.
     */
    String id;
    /**
     * Sent by both order-detail loaders; getOrderStatus does not read it and always sends 0.
     */
    public int is_shop = 0;//是否是店铺订单

    /**
     * Loads tourists into ongetTouristSuccess; failures are dropped without notifying the view.
     */
    public void getTourist(){
        Http.getService().getTouristList(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetTouristResponse>() {
                    @Override
                    public void onSuccess(GetTouristResponse getTouristResponse) {
                        mView.ongetTouristSuccess(getTouristResponse);
                    }

                    @Override
                    public void onError(ErrorThrowable et) {

                    }
                }));
    }
    /**
     * Requests available dates for the goods in a single call, starting from the device's current
     * date. The fragment presenter's getApDate instead merges three typed queries.
     */
    public void getApDate(String goods_id){
        PftDatesRequest request = new PftDatesRequest();
        request.goods_id = goods_id;
        // Formats today as yyyy-MM-dd with a new SimpleDateFormat on each call, using the device's
        // default time zone.
        request.start_date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
        Http.getService().getPftDates(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetPftDatesResponse>() {
                    @Override
                    public void onSuccess(GetPftDatesResponse getPftDatesResponse) {
                        mView.ongetDateSuccess(getPftDatesResponse);
                    }

                    @Override
                    public void onError(ErrorThrowable et) {

                    }
                }));

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Requires id to be set first; delivers to onGetWuliuSuccess, with false passed to
     * getSubscriber.
     */
    public void getWuliuDetail(){
        Http.getService().orderWuliu(new OrderWuliuBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<OrderWuliuResponse>() {
                    @Override
                    public void onSuccess(OrderWuliuResponse orderWuliuResponse) {
                        mView.onGetWuliuSuccess(orderWuliuResponse);
                    }
                },false));
    }

    /**
     * Loads the order from the id and is_shop fields and logs both values before the request.
     */
    public void getOrderDetail() {
        PostOrderDetailBean postListBean =
                new PostOrderDetailBean();
        postListBean.id = id;
        postListBean.is_shop = is_shop;//是否是店铺订单
        Log.e("xxxxx","getOrderDetail id = "+id + " , isShop = "+is_shop);

        Http.getService().getOrderDetail(id,is_shop)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                        mView.onSuccess(getOrderDetailBody);
                    }
                }));
    }

    /**
     * Same request as getOrderDetail, but passes false to getSubscriber, and its callback first
     * checks that the view is still attached.
     */
    public void getOrderDetailwithoutRefresh() {
        PostOrderDetailBean postListBean =
                new PostOrderDetailBean();
        postListBean.id = id;
        postListBean.is_shop = is_shop;//是否是店铺订单
        Log.e("xxxxx","getOrderDetailwithoutRefresh id = "+id + " , isShop = "+is_shop);
        Http.getService().getOrderDetail(id,is_shop)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                        if (mView!=null){
                            mView.onSuccess(getOrderDetailBody);
                        }
                    }
                },false));
    }

    /**
     * Deletes order s (an argument, not the id field), posts OrderRefreshEvent(false), then calls
     * deleteOrderSuccess.
     */
    public void deleteOrder(String s) {
        PostDeleteOrderBean cancelReasonBean = new PostDeleteOrderBean();
        cancelReasonBean.setId(s);
        Http.getService().postDeleteOrder(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new OrderRefreshEvent(false));
                        mView.deleteOrderSuccess();
                    }
                }));

    }

    /**
     * Confirms signing of order s; posts OrderRefreshEvent(false) and then calls refreshOrder.
     */
    public void confirmOrder(String s) {
        PostDeleteOrderBean cancelReasonBean = new PostDeleteOrderBean();
        cancelReasonBean.setId(s);
        Http.getService().postConfirmSignOrder(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new OrderRefreshEvent(false));
                        mView.refreshOrder();
                    }
                }));
    }

    /**
     * Cancels order s without a reason; posts OrderRefreshEvent(true) and then calls refreshOrder.
     * postCancelReason is the variant that sends a reason.
     */
    public void cancelOrder(String s) {
        PostDeleteOrderBean cancelReasonBean = new PostDeleteOrderBean();
        cancelReasonBean.setId(s);
        Http.getService().postCancelOrder(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(o -> {
                  EventBus.getDefault().post(new OrderRefreshEvent(true));
                  mView.refreshOrder();
                }));
    }

    /**
     * Fetches the after-sales types and forwards them unchanged to onGetAfterSalesTypes.
     */
    public void getAfterSalesTypes(){
        Http.getService().getAfterSalesTypes()
                        .compose(Http.applyApp())
                        .subscribe(getSubscriber(afterSalesTypes -> mView.onGetAfterSalesTypes(afterSalesTypes)));
    }

    /**
     * Unlike most methods here, this one also notifies the view on failure, so
     * onGetAfterSalesScheduleInfo must accept a null argument.
     */
    public void getAfterSalesScheduleInfo(int afterSalesId){
        Http.getService().getAfterSalesScheduleInfo(afterSalesId)
                        .compose(Http.applyApp())
                        .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<AfterSalesScheduleInfo>() {
                            @Override
                            public void onError(ErrorThrowable throwable) {
                                mView.onGetAfterSalesScheduleInfo(null);//失败就置空
                            }

                            @Override
                            public void onSuccess(AfterSalesScheduleInfo afterSalesScheduleInfo) {
                                mView.onGetAfterSalesScheduleInfo(afterSalesScheduleInfo);
                            }
                        }));
    }

    /**
     * Looks up the gift order for orderid and passes the body to onGetGiftOrderId.
     */
    public void getGiftOrderId(String orderid){
        PostGiftOrderBean bean = new PostGiftOrderBean();
        bean.setOrder_id(orderid);
        Http.getService().postGiftOrderIdInfo(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGiftOrderIdBody>() {
                    @Override
                    public void onSuccess(GetGiftOrderIdBody getGiftOrderIdBody) {
                        mView.onGetGiftOrderId(getGiftOrderIdBody);
                    }
                }));
    }

    /**
     * Loads the user's address list into onGetAddress.
     */
    public void getAddressList(){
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
     * Subscribes with a SimpleDialogObserver directly instead of getSubscriber; on success it
     * shows a toast before calling onDelAddress.
     */
    public void delAddress(String id){
        PostDeleteAddressBean cancelReasonBean = new PostDeleteAddressBean();
        cancelReasonBean.setId(id);
        Http.getService().postDeleteAddress(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("删除成功！");
                        mView.onDelAddress();
                    }
                });
    }

    /**
     * Saves msg as the remark on order id, then calls onBuyerMsg; the response body is not used.
     */
    public void editOrderMsg(String id,String msg){
        PostEditOrderMsgBean cancelReasonBean = new PostEditOrderMsgBean();
        cancelReasonBean.setOrder_id(id);
        cancelReasonBean.setRemark(msg);
        Http.getService().postEditOrderMsg(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onBuyerMsg();
                    }
                }));
    }

    /**
     * The bean setters show that id is the address id and changeId the order id. Both are logged,
     * and the response is logged as JSON before onSaveAddress.
     */
    public void saveChangeAddress(String id,String changeId){
        Log.e("xxxxx","saveChangeAddress addressId = "+id +" , orderId = "+changeId);
        PostSureChangeAddressBean bean = new PostSureChangeAddressBean();
        bean.setAddress_id(id);
        bean.setOrder_id(changeId);
        Http.getService().postSureChangeAddress(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e("xxxxx","saveChangeAddress = "+ GsonUtils.toJson(o));

                        mView.onSaveAddress();
                    }
                }));
    }

    /**
     * Uses the same cancel endpoint as cancelOrder but adds reason_id and reason; unlike
     * cancelOrder it posts no OrderRefreshEvent and reports through cancelOrderSuccess.
     */
    public void postCancelReason(String id,String reasonId,String reason) {
        PostDeleteOrderBean cancelReasonBean = new PostDeleteOrderBean();
        cancelReasonBean.setId(id);
        cancelReasonBean.setReason_id(reasonId);
        cancelReasonBean.setReason(reason);
        Http.getService().postCancelOrder(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        mView.cancelOrderSuccess();
                    }
                }));
    }

    /**
     * orderIds is sent when non-empty, otherwise order_ids. For example, orderIds "" with
     * order_ids "A" sends "A", while orderIds "B" sends "B" whatever order_ids holds. orderIds
     * must not be null, since isEmpty is called on it.
     */
    public void postLottery(String order_ids,String orderIds) {
        Log.e("xxxxx","postLottery order_ids = "+ order_ids +" , orderIds = "+orderIds);
        String lotterIds=orderIds.isEmpty()? order_ids :orderIds;
        Log.e("xxxxx","postLottery lotterIds = "+ lotterIds);

        PostLotteryBean postLotteryBean = new PostLotteryBean();
        postLotteryBean.setOrder_ids(lotterIds);
        Http.getService().getLottery(postLotteryBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetLotteryBody>() {
                    @Override
                    public void onSuccess(GetLotteryBody getLotteryBody) {
                        Log.e("xxxxx","getLotteryBody = "+ GsonUtils.toJson(getLotteryBody));
                        mView.getLotterySuccess(getLotteryBody);
                    }
                }));
    }

    /**
     * Reloads order id with is_shop fixed at 0, ignoring the is_shop field, and reports to
     * onPayState rather than onSuccess; false is passed to getSubscriber.
     */
    public void getOrderStatus(String id) {
        Http.getService().getOrderDetail(id,0)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                        mView.onPayState(getOrderDetailBody);
                    }
                },false));
    }
}
