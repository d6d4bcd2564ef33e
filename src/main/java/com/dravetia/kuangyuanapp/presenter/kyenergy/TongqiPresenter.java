/*
 * Submits a tongqi application with photos and loads the application types. search first uploads
 * t.images, then stores the returned strings in t and posts it to tongqiApply; a successful post
 * shows a toast and finishes the activity. getType is independent of search and reports the type
 * list to the view only when it is non-empty. The flow matches StopTongqiPresenter except for the
 * endpoint, the request type and how the image list is replaced.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.ITongqiView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.TongqiApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TongqiPresenter extends BasePresenter<ITongqiView> {
    public TongqiPresenter(Activity activity) {
        super(activity);
    }

    public void search(TongqiApplyRequest t){
        PostImageUtils.postImages(t.images, PostImageBean.PostImageType.photo).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> strings) {
                // Assigns the returned list instead of copying into the old one, so t.images now
                // refers to the upload result and the original local list is left untouched.
                t.images = strings;
                Http.getService().tongqiApply(t).compose(Http.applyApp())
                        .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.showToast("提交成功");
                                mActivity.finish();
                            }

                            @Override
                            public void onError(ErrorThrowable throwable) {

                            }
                        }));

            }

            // An upload failure ends the flow without calling tongqiApply. Hiding the loading
            // indicator keeps the view from staying in its loading state.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.hideLoading();
            }
        });

    }

    /**
     * Uses an empty ChangePipeApplyRequest as the body. A null or empty list is not passed to
     * onTypeSuccess.
     */
    public void getType(){
        Http.getService().tongqiType(new ChangePipeApplyRequest()).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<TongqiTypeResponse.Item>>() {
                    @Override
                    public void onSuccess(List<TongqiTypeResponse.Item> data) {
                        if(data!=null&&data.size()>0){
                            mView.onTypeSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
}
