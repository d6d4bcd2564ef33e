/*
 * Loads one page of items for an order from orderApplyDetail and passes the reply to
 * IMaterialsDetailView. The order reference comes from the id field, so setId must run before
 * productList.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.QueryPurchaseProductBean;
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MaterialsDetailPresenter extends BasePresenter<IMaterialsDetailView> {

    public MaterialsDetailPresenter(Activity activity) {
        super(activity);
    }

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * page is passed through unchanged, so the caller keeps track of which page to ask for next.
     */
    public void productList(int page){
        QueryPurchaseProductBean bean = new QueryPurchaseProductBean();
        // id is sent as orderNum, not as order_id. If setId was never called, null is sent.
        bean.orderNum = id;
        bean.page = page;
        Http.getService().orderApplyDetail(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QueryPurchaseProductResponse>() {
                    @Override
                    public void onSuccess(QueryPurchaseProductResponse response) {
                        System.out.println("");
                        mView.ongetProductSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");
                    }
                }));
    }
}
