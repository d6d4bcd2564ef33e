/*
 * Submits a baoxiu application in two stages. First it uploads the request's images, then it sends
 * the request with the upload results in place of the original entries. It also loads the baoxiu
 * type list for the form. A successful submit shows a toast and finishes the hosting activity, and
 * an upload failure hides the loading state and asks the user to retry.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IBaoxiuView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.BaoxiuRequest;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BaoxiuPresenter extends BasePresenter<IBaoxiuView> {

    public BaoxiuPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Mutates the caller's request: after a successful upload, t.images holds the strings that
     * postImages returned, not the original entries.
     */
    public void search(BaoxiuRequest t){


        PostImageUtils.postImages(t.images, PostImageBean.PostImageType.photo).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> n) {
                // The images must be replaced before baoxiuApply runs, because that call
                // serialises t as it stands; sending first would post the pre-upload entries.
                t.images = n;
                Http.getService().baoxiuApply(t).compose(Http.applyApp())
                        .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                            @Override
                            public void onSuccess(Object s) {
                                ToastUtil.showToast("提交成功");
                                // Finishing the activity closes the form once the server accepts
                                // it, and no result is passed back from here.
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
                // The upload uses a plain SingleObserver rather than getSubscriber, so this
                // handler clears the loading state itself before it shows the retry toast.
                mView.hideLoading();
                ToastUtil.showToast("图片上传失败，请重试");
            }
        });


    }

    /**
     * Sends an empty ChangePipeApplyRequest as the body. The view is called only for a non-null,
     * non-empty list, so a server that returns no types leaves the form's choices as they were.
     */
    public void getType(){
        Http.getService().baoxiuType(new ChangePipeApplyRequest()).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<BaoxiuTypeResponse.Item>>() {
                    @Override
                    public void onSuccess(List<BaoxiuTypeResponse.Item> changePipeTypeResponse) {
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
