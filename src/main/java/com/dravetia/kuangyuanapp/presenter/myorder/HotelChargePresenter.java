/*
 * Loads the card list and a card's type list for a charge screen, and submits a charge, handing
 * each successful server reply to the IHotelChargeView. Each method builds a request, sends it
 * through Http.getService(), applies Http.applyApp() to the returned stream and subscribes with a
 * callback made by getSubscriber. Only successful replies reach the view. getCardTypeList and
 * charge both depend on the caller: the first needs a card id, and the second needs an
 * HcCardTypeRequest the caller has already filled.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IHotelChargeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.request.HcCardTypeRequest;
import com.dravetia.kuangyuanapp.http.response.GetHcCardResponse;
import com.dravetia.kuangyuanapp.http.response.GetHcCardTypeResponse;
import com.dravetia.kuangyuanapp.http.response.GetHcChargeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class HotelChargePresenter extends BasePresenter<IHotelChargeView> {
    /**
     * Plain string kept for callers through getStatus and setStatus; none of the requests in this
     * class read it.
     */
    private String status;

    public HotelChargePresenter(IHotelChargeView mView, Activity activity) {
        super(mView, activity);
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sends a fresh BaseRequestBean with no fields set here, and the reply goes to onSuccessCard.
     */
    public void getCardList(){
        Http.getService().gethcCardlist(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHcCardResponse>() {
                    @Override
                    public void onSuccess(GetHcCardResponse body) {
                        mView.onSuccessCard(body);
                    }

                    // Failures are not passed to the view, so the screen keeps whatever it showed
                    // before the call.
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }

    public void getCardTypeList(String card_id){
        // card_id is assigned without any check, so a null or empty id goes to the server
        // unchanged.
        HcCardTypeRequest request = new HcCardTypeRequest();
        request.card_id = card_id;
        Http.getService().gethcCardTypelist(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHcCardTypeResponse>() {
                    @Override
                    public void onSuccess(GetHcCardTypeResponse body) {
                        mView.onSuccessType(body);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }


    /**
     * The two list calls pass false to getSubscriber, but this one passes true. The caller must
     * fill every field of the request before calling.
     */
    public void charge(HcCardTypeRequest request){
        Http.getService().hcCharge(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHcChargeResponse>() {
                    @Override
                    public void onSuccess(GetHcChargeResponse body) {
                        mView.onChargeSuccess(body);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, true));
    }
}
