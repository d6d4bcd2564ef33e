/*
 * Connects the order-detail fragment's view to the backend. Each public method builds a request,
 * sends it through Http.getService() with the Http.applyApp() transformer, and passes the decoded
 * result to a matching IOrderDetailFragmentView callback. The id and is_shop fields are shared by
 * getWuliuDetail, getOrderDetail and getOrderDetailwithoutRefresh, so setId (and is_shop, if
 * needed) must come before those calls. Delete, confirm and cancel also post an OrderRefreshEvent
 * on the default EventBus before notifying the view. getApDate works differently: it runs three
 * blocking date queries on a worker pool and merges their price lists before posting the result to
 * the UI thread.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PftDatesRequest;
import com.dravetia.kuangyuanapp.http.request.PftOrderRequest;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostOrderDetailBean;
import com.dravetia.kuangyuanapp.http.request2.OrderWuliuBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailFragment;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class OrderDetailFragmentPresenter extends BasePresenter<IOrderDetailFragmentView> {
    public OrderDetailFragmentPresenter(Activity mActivity) {
        super(mActivity);
    }
    public OrderDetailFragmentPresenter(OrderDetailFragment mfragment, Activity mActivity) {
        super(mfragment, mActivity);
    }
    /**
     * Order id read by getWuliuDetail, getOrderDetail and getOrderDetailwithoutRefresh; it stays
     * null until setId is called.
     */
    String id;
    /**
     * Sent with both order-detail requests; stays 0 unless a caller assigns it.
     */
    public int is_shop = 0;//是否是店铺订单

    /**
     * Loads the tourist list into ongetTouristSuccess; onError is empty, so on failure the view is
     * told nothing.
     */
    public void getTourist(){
        Http.getService().getTouristList(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetTouristResponse>() {
                    @Override
                    public void onSuccess(GetTouristResponse getTouristResponse) {
                        // The view may be detached by the time the response arrives, so the
                        // callback is skipped in that case.
                        if(mView!=null){
                            mView.ongetTouristSuccess(getTouristResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable et) {

                    }
                }));
    }

    /**
     * Same request as getTourist, but the result goes to ongetTouristSuccessSubmit instead, so the
     * view can handle the two results separately.
     */
    public void getTouristSubmit(){
        Http.getService().getTouristList(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetTouristResponse>() {
                    @Override
                    public void onSuccess(GetTouristResponse getTouristResponse) {
                        mView.ongetTouristSuccessSubmit(getTouristResponse);
                    }

                    @Override
                    public void onError(ErrorThrowable et) {

                    }
                }));
    }

    /**
     * Fetches date prices for the goods id with type "0", "1" and "2" in parallel, concatenates
     * every returned daily_price entry, sorts them and delivers one combined response to
     * ongetDateSuccess. It runs on a new background thread because Retrofit's execute() and
     * Future.get both block.
     */
    public void getApDate(final String goodsid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pool size equals the number of requests, so all three run at once; the pool is
                // shut down only after the result has been handed to the UI thread.
                ExecutorService executorService = Executors.newFixedThreadPool(3);
                List<Future<GetPftDatesResponse>> futures = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    // Copied into a final local so the anonymous Callable can capture the current
                    // loop index.
                    final int finalI = i;
                    futures.add(executorService.submit(new Callable<GetPftDatesResponse>() {
                        @Override
                        public GetPftDatesResponse call() throws Exception {
                            // Created before the call so a failed or unsuccessful request still
                            // returns an object, with daily_price left at its default.
                            GetPftDatesResponse successBody = new GetPftDatesResponse();

                            try {
                                PftDatesRequest bean = new PftDatesRequest();
                                bean.goods_id = goodsid;
                                bean.format_id = goodsid;
                                bean.type = finalI + "";
                                // execute() performs the call synchronously on the pool thread, so
                                // no Rx transformer is involved here.
                                Response<StandardBody<GetPftDatesResponse>> response = Http.getService().getPftDates2(bean).execute();

                                // Only a successful HTTP response is read. Any exception,
                                // including one from a missing body, is caught below, and the
                                // empty successBody is returned.
                                if (response.isSuccessful()) {
                                    successBody.daily_price = response.body().data.daily_price;
                                }
                            } catch (Throwable throwable) {
                            }
                            return successBody;
                        }
                    }));
                }

                List<GetPftDatesResponse> response = new ArrayList<>();

                // Waits on the futures in submission order, so results arrive as type 0, 1, 2; a
                // future that fails or is interrupted is logged and left out.
                for (Future<GetPftDatesResponse> future : futures) {
                    try {
                        response.add(future.get());
                    } catch (InterruptedException | ExecutionException e1) {
                        e1.printStackTrace();
                    }
                }

                final GetPftDatesResponse successBody = new GetPftDatesResponse();

                List daily_price = new ArrayList<>();

                for (GetPftDatesResponse getPftDatesResponse : response) {
                    // Skips null or empty lists. For example, if the type 1 request failed, only
                    // the entries from types 0 and 2 are merged.
                    if (getPftDatesResponse != null && getPftDatesResponse.daily_price != null && getPftDatesResponse.daily_price.size() > 0) {
                        daily_price.addAll(getPftDatesResponse.daily_price);
                    }
                }

                // The raw list is sorted by natural ordering, so its entries must be mutually
                // Comparable; the final order no longer shows which request each entry came from.
                Collections.sort(daily_price);
                successBody.daily_price = daily_price;

                // Checked again inside the Runnable because the view can detach between posting
                // and running on the UI thread.
                if (mView != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.ongetDateSuccess(successBody);
                            }
                        }
                    });
                }
                executorService.shutdown();
            }
        }).start();
    }

    /**
     * Submits the order request and passes the raw response object to postOrderSuccess;
     * getSubscriber receives true as its second argument, and failures are dropped.
     */
    public void checkOrder(PftOrderRequest pftOrderRequest){
        Http.getService().pftorders(pftOrderRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object getAddressBody) {
                        mView.postOrderSuccess(getAddressBody);
                    }

                    @Override
                    public void onError(ErrorThrowable et) {

                    }
                },true));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Requires id to be set first; the logistics result goes to onGetWuliuSuccess, with false
     * passed to getSubscriber.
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
     * Loads the order named by the id and is_shop fields and passes the body to onSuccess.
     */
    public void getOrderDetail() {
        PostOrderDetailBean postListBean =
                new PostOrderDetailBean();
        postListBean.id = id;
        postListBean.is_shop = is_shop;//是否是店铺订单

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
     * Same request and callback as getOrderDetail; the only difference is the false flag given to
     * getSubscriber.
     */
    public void getOrderDetailwithoutRefresh() {
        PostOrderDetailBean postListBean =
                new PostOrderDetailBean();
        postListBean.id = id;
        postListBean.is_shop = is_shop;//是否是店铺订单

        Http.getService().getOrderDetail(id,is_shop)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                        mView.onSuccess(getOrderDetailBody);
                    }
                },false));
    }

    /**
     * Deletes order s (the argument, not the id field), then posts OrderRefreshEvent(false) before
     * calling deleteOrderSuccess.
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
     * Sends the confirm-sign request for order s; on success it posts OrderRefreshEvent(false) and
     * then calls refreshOrder.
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
     * Cancels order s; unlike delete and confirm, it posts OrderRefreshEvent(true) before
     * refreshOrder.
     */
    public void cancelOrder(String s) {
        PostDeleteOrderBean cancelReasonBean = new PostDeleteOrderBean();
        cancelReasonBean.setId(s);
        Http.getService().postCancelOrder(cancelReasonBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new OrderRefreshEvent(true));
                        mView.refreshOrder();
                    }
                }));
    }
}
