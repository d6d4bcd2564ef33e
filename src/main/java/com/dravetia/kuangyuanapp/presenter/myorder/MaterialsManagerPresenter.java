/*
 * Loads pages of orders from orderApplyList for IMaterialsManagerView. The reply has the same
 * OrderProcessResponse shape that MaterialsAuthPresenter reads from orderCheckList.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsManagerView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.QueryPurchaseProductBean;
import com.dravetia.kuangyuanapp.http.response.OrderProcessResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MaterialsManagerPresenter extends BasePresenter<IMaterialsManagerView> {

    public MaterialsManagerPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Kept only for callers; getorderList does not send it.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each call builds a fresh bean with only page and projectKey set. Nothing is kept here
     * between pages, so joining pages together is up to the view.
     */
    public void getorderList(int page, String projectKey){
        QueryPurchaseProductBean bean = new QueryPurchaseProductBean();
        bean.page = page;
        bean.projectKey = projectKey;
        Http.getService().orderApplyList(bean)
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
