/*
 * Fetches one page of the user's discount list and passes it to IAllQuanView. The view is given in
 * the constructor, and each call to getuserDiscount builds a new request that carries only the
 * page number.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IAllQuanView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class AllQuanPresenter extends BasePresenter<IAllQuanView> {
    /**
     * Kept only through getStatus and setStatus; getuserDiscount does not put it in the request.
     */
    private String status;

    public AllQuanPresenter(IAllQuanView view, Activity activity) {
        super(view, activity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public void getuserDiscount(Integer page){
        GetUseableDiscountRequest getUseableDiscountRequest = new GetUseableDiscountRequest();
        // The page is an Integer and is copied into a fresh request on every call, with no null
        // check.
        getUseableDiscountRequest.page=page;
        Http.getService().getAllUserQuanlist(getUseableDiscountRequest).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<AllUseDiscountListResponse>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(AllUseDiscountListResponse allUseDiscountListResponse) {
                        mView.onGetUserDisCountSuccess(allUseDiscountListResponse);
                    }
                },false));
    }
}
