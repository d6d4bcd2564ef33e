/*
 * Submits a gongshan application and loads the gongshan types for the form. Unlike BaoxiuPresenter
 * and ChangePipePresenter, it uploads no images first, and the request goes out exactly as given.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IGongshangyeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GongshanApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.GongshanTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

public class GongshangyePresenter extends BasePresenter<IGongshangyeView> {
    public GongshangyePresenter(Activity activity) {
        super(activity);
    }

    /**
     * On success a toast is shown and the activity finishes, closing the form. A failure reaches
     * the empty onError, so the form stays open and no toast is shown from here.
     */
    public void search(GongshanApplyRequest t){
        Http.getService().gongshanApply(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("提交成功");
                        mActivity.finish();

                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
    /**
     * The type request sends an empty KaipiaoApplyRequest as its body. The view is told only when
     * at least one item comes back.
     */
    public void getType(){
        Http.getService().gongshanType(new KaipiaoApplyRequest()).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<GongshanTypeResponse.Item>>() {
                    @Override
                    public void onSuccess(List<GongshanTypeResponse.Item> gongshanTypeResponses) {
                        if (gongshanTypeResponses != null && gongshanTypeResponses.size() > 0){
                            mView.onTypeSuccess(gongshanTypeResponses);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}
