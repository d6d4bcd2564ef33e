/*
 * Submits a change-pipe application in two stages: it uploads the request's images, then sends the
 * request with the returned strings in place of the originals. It also loads the change-pipe type
 * list for the form. Success shows a toast and finishes the activity, and an upload failure hides
 * the loading state and shows an upload-failed toast.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IChangPipeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChangePipePresenter extends BasePresenter<IChangPipeView> {
    public ChangePipePresenter(Activity activity) {
        super(activity);
    }

    /**
     * Mutates the caller's request object: once the upload succeeds, t.images holds the uploaded
     * results, not the original entries.
     */
    public void search(ChangePipeApplyRequest t){

        PostImageUtils.postImages(t.images, PostImageBean.PostImageType.photo).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> n) {
                // The images are swapped before changPipeApply so that the server receives the
                // upload results; reordering these two steps would send the original entries.
                t.images = n;
                Http.getService().changPipeApply(t).compose(Http.applyApp())
                        .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                            @Override
                            public void onSuccess(Object s) {
                                ToastUtil.showToast("提交成功");
                                // Closing the activity after success ends the form, and nothing is
                                // returned to the caller screen.
                                mActivity.finish();

                            }

                            @Override
                            public void onError(ErrorThrowable errorThrowable) {

                            }
                        }));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The upload observer is not wrapped by getSubscriber, so the loading state is
                // cleared here by hand.
                mView.hideLoading();
                ToastUtil.showToast("图片上传失败");
            }
        });


    }

    /**
     * The body is an empty ChangePipeApplyRequest. A null or empty list does not call
     * onTypeSuccess, so the view only ever receives at least one item.
     */
    public void getType(){
        Http.getService().changPipeType(new ChangePipeApplyRequest()).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<ChangePipeTypeResponse.Item>>() {
            @Override
            public void onSuccess(List<ChangePipeTypeResponse.Item> changePipeTypeResponse) {
                if (changePipeTypeResponse != null && changePipeTypeResponse.size() > 0){
                    mView.onTypeSuccess(changePipeTypeResponse);
                }
            }

            @Override
            public void onError(ErrorThrowable errorThrowable) {

            }
        }));
    }
}
