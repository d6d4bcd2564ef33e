/*
 * Submits a stop-tongqi application with photos and loads the types that can be selected for it.
 * search runs in two stages: it uploads the request's images first, and only when the upload
 * Single succeeds does it send the request, now holding the returned strings, to tongqiApply2. A
 * successful submit shows a toast and finishes the activity. getType fetches the type list on its
 * own and passes it on only when the list is non-empty.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IStopTongqiView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.StopTongqiApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class StopTongqiPresenter extends BasePresenter<IStopTongqiView> {
    public StopTongqiPresenter(Activity activity) {
        super(activity);
    }

    public void search(StopTongqiApplyRequest t){
        PostImageUtils.postImages(t.images, PostImageBean.PostImageType.photo).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> strings) {
                // Clearing before addAll replaces the entries in place, so the same list object
                // now holds only the upload results. Without the clear, both the local entries and
                // the returned strings would be sent.
                t.images.clear();
                t.images.addAll(strings);

                Http.getService().tongqiApply2(t).compose(Http.applyApp())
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

            // An upload failure ends the flow before any apply request is made. Hiding the loading
            // indicator keeps the view from staying in its loading state.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.hideLoading();
            }
        });

    }

    /**
     * Sends an empty ChangePipeApplyRequest. A null or empty type list produces no onTypeSuccess
     * call, so the view keeps whatever it showed before.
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
