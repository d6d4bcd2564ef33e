/*
 * Feeds an IKNView from four independent requests on the app's Http service: an index call, a
 * banner list with the code "42", a topic icon response from getRanqi, and a second banner list
 * with the code "52". Each request passes through Http.applyApp() and the BasePresenter
 * getSubscriber wrapper, and results reach mView from the callbacks. Both banner calls turn each
 * response entry into a Banner in the same way. The "42" list goes to showImage and the "52" list
 * goes to showBanner. Only the "52" subscription passes false as an extra getSubscriber argument.
 */
package com.dravetia.kuangyuanapp.presenter.zhibo;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.zhibo.IKNView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.BannerRequest;
import com.dravetia.kuangyuanapp.http.request2.PostKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse;
import com.dravetia.kuangyuanapp.http.response2.BannerResponse;
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

public class KNPresenter extends BasePresenter<IKNView> {
    public KNPresenter(Activity activity) {
        super(activity);
    }

    public void getIndex() {
        Http.getService().postyytIndex(new PostKnUserBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetyytIndexResult>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(GetyytIndexResult getIndexResult) {
                    }
                }));
    }

    public void getBanner(){
        // The code "42" is sent twice, inside the BannerRequest and as the second getBannerData
        // argument.
        Http.getService().getBannerData(new BannerRequest("42"),"42")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BannerResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BannerResponse response) {
                        // Null or empty banner_data skips showImage entirely. Otherwise the built
                        // list keeps the response's order.
                        if (response.banner_data != null && response.banner_data.size() > 0) {
                            List<Banner> list = new ArrayList<>();
                            Banner imageInfo;
                            for (GetIndexBody.BannerDataBean bean : response.banner_data) {
                                // Unlike the banner mapping in the other presenters here, photo
                                // paths are used exactly as returned, with no domain prefix. The
                                // three video fields (video_url, video_poster,
                                // default_video_poster) are also copied onto each Banner.
                                imageInfo = new Banner(bean.getPhoto(), bean.getLink(), bean.getTitle(),bean.getTitle());
                                imageInfo.jumpType=bean.getJump_type();
                                imageInfo.liveVideoId=bean.getLive_video_id();
                                imageInfo.relation_id=bean.relation_id;
                                imageInfo.mini_path=bean.getMini_path();
                                imageInfo.video_url=bean.video_url;
                                imageInfo.video_poster=bean.video_poster;
                                imageInfo.default_video_poster=bean.default_video_poster;
                                list.add(imageInfo);
                            }
                            mView.showImage(list);
                        }
                    }
                }));
    }

    /**
     * Sends a fresh TopicBean. The whole TopicIconResponse is passed directly to
     * mView.onGetIconSuccess, and an error only prints an empty line.
     */
    public void getIcon() {
        Http.getService().getRanqi(new TopicBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicIconResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(TopicIconResponse response) {
                        mView.onGetIconSuccess(response);
                    }
                }));
    }

    public void getDialog(){
        // Uses the same request and the same entry-to-Banner mapping as getBanner, but with the
        // code "52". The finished list goes to showBanner instead of showImage.
        Http.getService().getBannerData(new BannerRequest("52"),"52")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BannerResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BannerResponse response) {
                        // As in getBanner, a missing or empty list means the view is not called at
                        // all.
                        if (response.banner_data != null && response.banner_data.size() > 0) {
                            List<Banner> list = new ArrayList<>();
                            Banner imageInfo;
                            for (GetIndexBody.BannerDataBean bean : response.banner_data) {
                                imageInfo = new Banner(bean.getPhoto(), bean.getLink(), bean.getTitle(),bean.getTitle());
                                imageInfo.jumpType=bean.getJump_type();
                                imageInfo.liveVideoId=bean.getLive_video_id();
                                imageInfo.relation_id=bean.relation_id;
                                imageInfo.mini_path=bean.getMini_path();
                                imageInfo.video_url=bean.video_url;
                                imageInfo.video_poster=bean.video_poster;
                                imageInfo.default_video_poster=bean.default_video_poster;
                                list.add(imageInfo);
                            }
                            mView.showBanner(list);
                        }
                    }
                },false));
    }
}
