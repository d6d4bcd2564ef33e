/*
 * Loads one guide article's details for its screen and posts reading points for it. setId must run
 * before getGuideDetail, because the request sends whatever id is stored at call time. Both
 * requests pass through Http.applyApp and the base class's getSubscriber, and their typed bodies
 * reach the anonymous callbacks. The points callback reports the outcome with a toast and can also
 * save a user flag.
 */
package com.dravetia.kuangyuanapp.presenter.guide;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.guide.IGuideDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetResult;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class GuideDetailPresenter extends BasePresenter<IGuideDetailView> {

    /**
     * Article id used by getGuideDetail; it stays null until setId is called.
     */
    String id;
    public GuideDetailPresenter(Activity activity) {
        super(activity);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Hands the parsed body straight to the view and caches nothing here, so each call issues a
     * fresh request.
     */
    public void getGuideDetail() {
        Http.getService().getGuideDetail(this.id).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGuideDetailBody>() {
                    @Override
                    public void onSuccess(GetGuideDetailBody guideDetailBody) {
                        mView.onGetGuideDetailSuccess(guideDetailBody);
                    }
                }));
    }

    public void postPoint(PostPointBean bean) {
        Http.getService().postPoint(bean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetResult>() {
                    @Override
                    public void onSuccess(GetResult getResult) {
                        // When the server reports the task finished, "ARTICAL" is stored as 1
                        // through SPHelp before the toast; otherwise only the points-gained toast
                        // is shown.
                        if (getResult.is_finish){
                            SPHelp.setUserParam("ARTICAL",1);
                            ToastUtil.showToast("已完成任务");
                        }else {
                            ToastUtil.showToast("获取积分成功");
                        }


                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // A failure only shows a toast; no flag is written.
                        ToastUtil.showToast("获取积分失败");
                    }
                }));
    }

}
