/*
 * Drives the refund application screen. It loads the order detail, the tui types and the tui
 * reasons that fill the form, then submits the finished PostTuiBean. Submission runs in two steps:
 * the images in desc_img are uploaded through PostImageUtils, and the list the upload returns
 * replaces desc_img before the tui request is sent. When the server accepts the request, the
 * activity closes and a RefreshPageEvent is posted. The id must be set with setId before
 * getOrderDetail is called.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IApplyForRefundView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ApplyForRefundPresenter extends BasePresenter<IApplyForRefundView> {
    /**
     * Order id used only by getOrderDetail; tui takes all of its data from the bean it is given.
     */
    String id;

    public ApplyForRefundPresenter(Activity activity) {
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
    /**
     * Requests the reasons with an empty PostTuiBean and passes the whole response to
     * ongetReasonSuccess.
     */
    public void tuiReason(){
        PostTuiBean tuiBean = new PostTuiBean();
        Http.getService().tuiReason(tuiBean).compose(Http.applyApp())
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
    /**
     * tuiBean must not be null, and its desc_img field is overwritten, so this call changes the
     * caller's bean.
     */
    public void tui(PostTuiBean tuiBean){
        PostImageUtils.postImages(tuiBean.desc_img, PostImageBean.PostImageType.photo)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<String> s) {
                        // The upload result replaces the original image entries, so the tui
                        // request carries exactly the list PostImageUtils returned.
                        tuiBean.desc_img=s;
                        Http.getService().tui(tuiBean).compose(Http.applyApp())
                        .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                            @Override
                            public void onError(ErrorThrowable errorThrowable) {

                            }
                            @Override
                            public void onSuccess(Object o) {
                                // The screen closes only after the server accepts tui, and
                                // RefreshPageEvent.postSelf then tells any listener that the data
                                // changed.
                                mActivity.finish();
                                RefreshPageEvent.postSelf();
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the upload fails, tui is never sent; the loading state is hidden and
                        // the user is told the upload failed.
                        mView.hideLoading();
                        ToastUtil.showToast("图片上传失败");
                    }
                });

    }
}
