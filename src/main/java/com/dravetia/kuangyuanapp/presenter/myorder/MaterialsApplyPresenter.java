/*
 * Searches suppliers by name and fetches purchasable products for an IMaterialsApplyView, each
 * with one request through Http.getService() and Http.applyApp(). Both replies are lists that go
 * straight to the view. Errors are dropped, so the view only hears about successes. Neither
 * request uses the id field or its accessors.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsApplyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PurchaseProductBean;
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse;
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.List;

public class MaterialsApplyPresenter extends BasePresenter<IMaterialsApplyView> {

    public MaterialsApplyPresenter(Activity activity) {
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
     * Only the name field of a new PurchaseProductBean is set, so a null or empty name is sent
     * unchanged.
     */
    public void getSupplier(String name){
        PurchaseProductBean bean = new PurchaseProductBean();
        bean.name = name;
        Http.getService().getSupplyProjectList(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<WorkProjectResponse>>() {
                    @Override
                    public void onSuccess(List<WorkProjectResponse> response) {
                        mView.onSupplierSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }

    /**
     * getSupplier builds its own bean, but this method takes a bean the caller has already filled.
     * Which filters apply therefore depends entirely on the caller.
     */
    public void getProduct(PurchaseProductBean bean){
        Http.getService().getPurchaseProductList(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<QueryPurchaseProductResponse.Info>>() {
                    @Override
                    public void onSuccess(List<QueryPurchaseProductResponse.Info> response) {
                        mView.onProductSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }

}
