/*
 * Backs a materials application form. It looks up work projects and suppliers by a name typed by
 * the user, and both lookups return List<WorkProjectResponse>. It also submits a
 * QueryPurchaseProductBean through orderApply. The lookups are independent requests, so they can
 * run in any order, and each builds a new PurchaseProductBean that carries only the name. A
 * successful submission shows a toast and calls the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IBeforeMaterialsApplyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PurchaseProductBean;
import com.dravetia.kuangyuanapp.http.request2.QueryPurchaseProductBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

public class BeforeMaterialsApplyPresenter extends BasePresenter<IBeforeMaterialsApplyView> {
    /**
     * Order id read by getOrderDetail; it is set with setId.
     */
    String id;
    public BeforeMaterialsApplyPresenter(Activity activity) {
        super(activity);
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void getOrderDetail() {
        Http.getService().getOrderDetail(id,0).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody getOrderDetailBody) {
                    }
                    }
                ));
    }

    /**
     * s is copied into name without a check, so an empty or null name goes to the server
     * unchanged. The results go to getProjectCodeSuccess.
     */
    public void getProjectCode(String s){
        PurchaseProductBean purchaseProductBean = new PurchaseProductBean();
        purchaseProductBean.name=s;
        Http.getService().getWorkProjectList(purchaseProductBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<WorkProjectResponse>>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                    @Override
                    public void onSuccess(List<WorkProjectResponse> workProjectResponses) {
                        mView.getProjectCodeSuccess(workProjectResponses);
                    }
                }));
    }

    public void submit(QueryPurchaseProductBean queryPurchaseProductBean){
        // The bean is sent as given. The success toast and mView.onSuccess run only after the
        // server accepts the application.
        Http.getService().orderApply(queryPurchaseProductBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("提交成功");
                        mView.onSuccess();
                    }
                }));
    }

    /**
     * Builds the same request as getProjectCode but calls a different endpoint and reports through
     * onSupplierSuccess, so the view tells the two lists apart by callback.
     */
    public void getSupplier(String s){
        PurchaseProductBean purchaseProductBean = new PurchaseProductBean();
        purchaseProductBean.name=s;
        Http.getService().getSupplyProjectList(purchaseProductBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<WorkProjectResponse>>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                    @Override
                    public void onSuccess(List<WorkProjectResponse> workProjectResponses) {
                        mView.onSupplierSuccess(workProjectResponses);
                    }
                }));
    }

}
