/*
 * Loads two sets of data for a LittleShopView through the app's Http service: an index result from
 * postlittleIndex, and a banner list requested with the code "44". Each request passes through
 * Http.applyApp() and the BasePresenter getSubscriber wrapper. The callbacks hand results to
 * mView. The calls are independent, and the presenter stores no state between them.
 */
package com.dravetia.kuangyuanapp.presenter.zhibo;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.zhibo.LittleShopView;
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

public class LittleShopPresenter extends BasePresenter<LittleShopView> {
    public LittleShopPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Sends a newly constructed PostKnUserBean to postlittleIndex. A null result is dropped
     * instead of forwarded, and the error callback does nothing.
     */
    public void getIndex() {
        Http.getService().postlittleIndex(new PostKnUserBean())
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
        // The same code "44" is passed both in the BannerRequest and as the second argument.
        Http.getService().getBannerData(new BannerRequest("44"),"44")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BannerResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BannerResponse response) {
                        // A null or empty banner_data list returns without calling showImage.
                        if (response.banner_data != null && response.banner_data.size() > 0) {
                            List<Banner> list = new ArrayList<>();
                            Banner imageInfo;
                            for (GetIndexBody.BannerDataBean bean : response.banner_data) {
                                // Each photo path is prefixed with response.domain: the domain
                                // "D/" with the photo "b.png" gives "D/b.png". The title is used
                                // for both of the last two constructor arguments, and the entries
                                // stay in response order.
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
