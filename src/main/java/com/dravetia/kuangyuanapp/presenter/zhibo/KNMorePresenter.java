/*
 * Loads two sets of data for an IKNMoreView through the app's Http service: an index result from
 * postyytIndex, and a banner list requested with the code "44". Each request goes through
 * Http.applyApp() and the BasePresenter getSubscriber wrapper. Results arrive in the anonymous
 * OnSubscribeSuccessOrFail callbacks, which push them to mView. The two calls are independent, and
 * the presenter keeps no state of its own between them.
 */
package com.dravetia.kuangyuanapp.presenter.zhibo;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.zhibo.IKNMoreView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.BannerRequest;
import com.dravetia.kuangyuanapp.http.request2.PostKnUserBean;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response2.BannerResponse;
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

public class KNMorePresenter extends BasePresenter<IKNMoreView> {
    public KNMorePresenter(Activity activity) {
        super(activity);
    }

    /**
     * Sends a newly constructed PostKnUserBean. Only a non-null result is handed to
     * mView.onSuccess, and the error callback passes nothing to the view.
     */
    public void getIndex() {
        Http.getService().postyytIndex(new PostKnUserBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetyytIndexResult>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(GetyytIndexResult getIndexResult) {
                        if (getIndexResult != null)
                            mView.onSuccess(getIndexResult);
                    }
                }));
    }

    public void getBanner(){
        // The same code "44" goes both into BannerRequest and in as the second argument of
        // getBannerData.
        Http.getService().getBannerData(new BannerRequest("44"),"44")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BannerResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BannerResponse response) {
                        // A null or empty banner_data list ends here, and showImage is not called.
                        if (response.banner_data != null && response.banner_data.size() > 0) {
                            List<Banner> list = new ArrayList<>();
                            Banner imageInfo;
                            for (GetIndexBody.BannerDataBean bean : response.banner_data) {
                                // The photo path is prefixed with response.domain: a domain "D/"
                                // and a photo "a.png" give "D/a.png". The title fills both of the
                                // last two constructor arguments. The list keeps the response's
                                // order.
                                imageInfo = new Banner(response.domain+bean.getPhoto(), bean.getLink(), bean.getTitle(),bean.getTitle());
                                imageInfo.jumpType=bean.getJump_type();
                                imageInfo.liveVideoId=bean.getLive_video_id();
                                imageInfo.relation_id=bean.relation_id;
                                imageInfo.mini_path=bean.getMini_path();
                                list.add(imageInfo);
                            }
                            mView.showImage(list);
                        }
                    }
                }));
    }
}
