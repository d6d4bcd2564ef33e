/*
 * Posts reading points from a web page screen, shows a success or failure toast, and tells the
 * view when the post succeeds.
 */
package com.dravetia.kuangyuanapp.presenter.guide;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.guide.IWebView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.http.response2.GetResult;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class WebPresenter extends BasePresenter<IWebView> {
    public WebPresenter(Activity activity) {
        super(activity);
    }
    /**
     * Unlike GuideDetailPresenter.postPoint, this does not check is_finish and saves no user flag.
     * It also passes false to getSubscriber as an extra argument, which no other call in these
     * presenters does.
     */
    public void postPoint(PostPointBean bean) {
        Http.getService().postPoint(bean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetResult>() {
                    @Override
                    public void onSuccess(GetResult getResult) {

                        ToastUtil.showToast("获取积分成功");
                        // onLoadSuccess runs only after a successful post; on failure the view is
                        // left unchanged.
                        mView.onLoadSuccess();

                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        ToastUtil.showToast("获取积分失败");

                    }
                },false));
    }

}
