/*
 * Collects the return shipment details for a refund. getComanyList loads the shipping companies
 * for the view to choose from. submit uploads the bean's images first and then sends the shipment
 * form, because the ids returned by the upload replace the local image list in the bean before the
 * form goes out. isScore chooses between two submit endpoints. A successful submit closes the
 * screen, while a failed upload hides the loading state and shows a toast.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IWriteRefundTransitView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.TuiWuliuOrderBean;
import com.dravetia.kuangyuanapp.http.response.WuliuCompany;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WriteRefundTransitPresenter extends BasePresenter<IWriteRefundTransitView> {

    public WriteRefundTransitPresenter(Activity activity) {
        super(activity);
    }

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void getComanyList(){
        // Sends a newly constructed TuiWuliuOrderBean as the request body. The company list
        // reaches the view through ongetTypeSuccess.
        Http.getService().getTradnCompany(new TuiWuliuOrderBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<List<WuliuCompany>>() {
                    @Override
                    public void onSuccess(List<WuliuCompany> scoreTagList) {
                        mView.ongetTypeSuccess(scoreTagList);
                    }
                }));
    }


    public void submit(TuiWuliuOrderBean tuiWuliuOrderBean, boolean isScore){


        PostImageUtils.postImages(tuiWuliuOrderBean.desc_img, PostImageBean.PostImageType.photo).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> picId) {
                // Overwrites desc_img on the caller's bean in place, so afterwards it holds the
                // uploaded ids instead of the original entries. isScore then picks
                // scoreSubmitWuliu2 or submitWuliu2 for that same bean.
                tuiWuliuOrderBean.desc_img = picId;
                (isScore ? Http.getService().scoreSubmitWuliu2(tuiWuliuOrderBean) : Http.getService().submitWuliu2(tuiWuliuOrderBean))
                        .compose(Http.applyApp())
                        .subscribe(
                                getSubscriber(new OnSubscribeSuccess<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        ToastUtil.showToast("提交成功");
                                        mActivity.finish();
                                    }
                                })
                        );
            }

            @Override
            public void onError(Throwable e) {
                // The upload runs outside getSubscriber, so this handler hides the loading state
                // and reports the failure itself, and no form is submitted.
                mView.hideLoading();
                ToastUtil.showToast("图片上传失败");
            }
        });

    }

}
