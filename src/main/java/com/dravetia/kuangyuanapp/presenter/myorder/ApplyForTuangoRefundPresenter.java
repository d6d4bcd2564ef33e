/*
 * Drives the Tuango refund screen with the same flow as ApplyForRefundPresenter. It loads the
 * order detail, the tui types and the reasons (through tuiReason2), then uploads the images in
 * desc_img and sends tui2 with the uploaded list. A loading indicator is shown before the upload
 * and hidden when the upload ends, whether it succeeds or fails. getGiftOrderId also fetches gift
 * order information for an id passed as an argument.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IApplyForTuangoRefundView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostGiftOrderBean;
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderIdBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ApplyForTuangoRefundPresenter extends BasePresenter<IApplyForTuangoRefundView>{
    /**
     * Order id read by getOrderDetail; it must be set with setId first, or null is sent.
     */
    String id;

    public ApplyForTuangoRefundPresenter(Activity activity) {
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
                        mView.onDetailSuccess(getOrderDetailBody);
                    }

                }));
    }
    public void tuiType(){
        PostTuiBean tuiBean = new PostTuiBean();
        Http.getService().tuiType(tuiBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<TuiTypeResponse>>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                    @Override
                    public void onSuccess(List<TuiTypeResponse> tuiTypeResponses) {
                        mView.ongetTypeSuccess(tuiTypeResponses);
                    }
                }));
    }
    public void tuiReason(){
        PostTuiBean tuiBean = new PostTuiBean();
        // Calls tuiReason2, not tuiReason, so this screen's reasons come from a different endpoint
        // than those in ApplyForRefundPresenter.
        Http.getService().tuiReason2(tuiBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TuiReasonResponse>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                    @Override
                    public void onSuccess(TuiReasonResponse tuiReasonResponse) {
                        mView.ongetReasonSuccess(tuiReasonResponse);

                    }
                }));
    }
    public void tui(PostTuiBean tuiBean){
        // Both upload callbacks hide the loading indicator, so it covers only the image upload and
        // not the tui2 request that follows.
        mView.showLoading();
        PostImageUtils.postImages(tuiBean.desc_img, PostImageBean.PostImageType.photo)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<String> s) {
                        mView.hideLoading();
                        // Replaces the caller's image entries with the uploaded list before tui2
                        // is sent.
                        tuiBean.desc_img=s;
                        Http.getService().tui2(tuiBean).compose(Http.applyApp())
                        .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                            @Override
                            public void onError(ErrorThrowable errorThrowable) {

                            }
                            @Override
                            public void onSuccess(Object o) {
                                // Closes the screen only after tui2 succeeds, then posts
                                // RefreshPageEvent as the refund flow does.
                                mActivity.finish();
                                RefreshPageEvent.postSelf();
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the upload fails, only the loading indicator is hidden and tui2 is
                        // never sent.
                        mView.hideLoading();
                    }
                });

    }
    /**
     * Uses the id parameter, not the stored field, so it works without an earlier setId.
     */
    public void getGiftOrderId(String id){
        PostGiftOrderBean postGiftOrderBean = new PostGiftOrderBean();
        postGiftOrderBean.setOrder_id(id);
        Http.getService().postGiftOrderIdInfo(postGiftOrderBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGiftOrderIdBody>() {
                    @Override
                    public void onSuccess(GetGiftOrderIdBody getGiftOrderIdBody) {
                        mView.onGetGiftOrderId(getGiftOrderIdBody);
                    }
                }));
    }
}
