/*
 * Loads pages of the user's discount coupons for IQuanHisView: getuserDiscount sends a page
 * request and hands the result to onGetUserDisCountSuccess, dropping failures. The status field is
 * only stored and returned through its accessors.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IQuanHisView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class QuanHisPresenter extends BasePresenter<IQuanHisView> {

    /**
     * Set and read through getStatus/setStatus; getuserDiscount does not use it.
     */
    private String status;

    public QuanHisPresenter(IQuanHisView mview, Activity mActivity) {
        super(mview, mActivity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Passes page through as given and always sends quan_status "0"; errors never reach the view,
     * and getSubscriber receives false as its second argument.
     */
    public void getuserDiscount(Integer page){
        GetUseableDiscountRequest request = new GetUseableDiscountRequest();
        request.page = page;
        request.quan_status = "0";
        Http.getService().getUserDiscountlist(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                    @Override
                    public void onSuccess(CanUseDiscountResponse response) {
                        mView.onGetUserDisCountSuccess(response);

                    }

                    @Override
                    public void onError(ErrorThrowable et) {

                    }
                },false));
    }
}
