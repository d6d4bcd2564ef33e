/*
 * Approves or rejects an order and lists orders from the check-list endpoint for
 * IMaterialsAuthView. accessPass and accessFail each post the order id, and once the server
 * accepts they call getorderList(1, ""), so the view receives a fresh first page. getorderList is
 * the only method that reaches the view. Failures in any of the three calls are not reported to
 * it.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsAuthView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.QueryPurchaseProductBean;
import com.dravetia.kuangyuanapp.http.response.OrderProcessResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MaterialsAuthPresenter extends BasePresenter<IMaterialsAuthView> {

    public MaterialsAuthPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Stored only through the accessors; none of the requests here read it.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * After success this reloads page 1 with an empty projectKey, whatever page or filter the view
     * was showing. For example, a list showing page 3 of one project goes back to page 1
     * unfiltered.
     */
    public void accessPass(String order_id) {
        QueryPurchaseProductBean bean = new QueryPurchaseProductBean();
        bean.order_id = order_id;
        Http.getService().accessPass(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        getorderList(1, "");
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");
                    }
                }));
    }

    /**
     * Same flow as accessPass but against the accessFail endpoint, including the reset to page 1.
     */
    public void accessFail(String order_id) {
        QueryPurchaseProductBean bean = new QueryPurchaseProductBean();
        bean.order_id = order_id;
        Http.getService().accessFail(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        getorderList(1, "");
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");
                    }
                }));
    }

    /**
     * Uses the same QueryPurchaseProductBean type as the approve and reject calls, but sets page
     * and projectKey instead of order_id.
     */
    public void getorderList(int page, String projectKey) {
        QueryPurchaseProductBean bean = new QueryPurchaseProductBean();
        bean.page = page;
        bean.projectKey = projectKey;
        Http.getService().orderCheckList(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<OrderProcessResponse>() {
                    @Override
                    public void onSuccess(OrderProcessResponse response) {
                        mView.onOrderSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");
                    }
                }));
    }

}
