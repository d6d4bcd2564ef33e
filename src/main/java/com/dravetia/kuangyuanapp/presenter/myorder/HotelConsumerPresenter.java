/*
 * Loads a list of cards and the detail of one card for the IHotelConsumerView, spinning an
 * ImageView while the detail request is pending. getCardList and getCardDetail each send one
 * request through Http.getService() with Http.applyApp(), and both read the reply as
 * GetUserHcCardResponse. getCardDetail owns the animation it starts and stops it on both success
 * and error, so the view never has to cancel it.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.PView.myorder.IHotelConsumerView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.request.HcCardTypeRequest;
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class HotelConsumerPresenter extends BasePresenter<IHotelConsumerView> {
    /**
     * String held only for callers through getStatus and setStatus; no request here reads it.
     */
    private String status;

    public HotelConsumerPresenter(IHotelConsumerView mView, Activity activity) {
        super(mView, activity);
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void getCardList(){
        Http.getService().getuserCardList(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetUserHcCardResponse>() {
                    @Override
                    public void onSuccess(GetUserHcCardResponse body) {
                        mView.onSuccess(body);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }

    public void getCardDetail(String card_id, ImageView iv_head){
        // Turns iv_head from 0 to 360 degrees once every 1000 ms, jumps back to 0 after each turn
        // and repeats without end, so only the cancel calls below stop it.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv_head,"rotation",0F,360F);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.start();

        // The same HcCardTypeRequest used by the charge screen is reused here, with only card_id
        // set.
        HcCardTypeRequest request = new HcCardTypeRequest();
        request.card_id = card_id;
        Http.getService().getuserCard(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetUserHcCardResponse>() {
                    @Override
                    public void onSuccess(GetUserHcCardResponse body) {
                        mView.onDetailSuccess(body);
                        // The view is updated before the spin stops. Cancelling in both callbacks
                        // matters, because the repeat count is infinite and a path that skipped
                        // cancel would leave the image turning.
                        rotation.cancel();
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        rotation.cancel();
                    }
                }, false));
    }

    public void startCircle(ImageView iv_head){

    }
}
