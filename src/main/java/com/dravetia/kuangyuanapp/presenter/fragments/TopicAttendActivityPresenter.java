/*
 * Drives a topic screen: it loads community banners and one topic's details, and follows or
 * unfollows a topic, reporting each success to the view. Each method wraps its input in a request
 * bean where one is needed, applies Http.applyApp and subscribes through getSubscriber; the view
 * is reached only from onSuccess. Banner loading also converts the response's advertisement
 * entries into the app's Banner objects before the view sees them.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITopicAttendFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request2.ConcernTopicBean;
import com.dravetia.kuangyuanapp.http.request2.TopicRequestBean;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.TopicDetailResponse;
import com.dravetia.kuangyuanapp.http.response2.GetCommunityIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

public class TopicAttendActivityPresenter extends BasePresenter<ITopicAttendFragment> {
    public TopicAttendActivityPresenter(Activity context) {
        super(context);
    }

    public void loadContent() {
        Http.getService().getCommunityIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCommunityIndexBody>() {
                    @Override
                    public void onSuccess(GetCommunityIndexBody body) {
                        // Converts each entry of body.advs in order, so the view gets one Banner
                        // per entry; an empty advs gives an empty list, and advs must not be null
                        // because the loop reads it directly.
                        List<Banner> banners = new ArrayList<>();
                        for (GetIndexBody.BannerDataBean banner : body.advs) {
                            // The photo URL passes through GlideUtils.checkUrl first, and the
                            // title is given as both the third and the fourth constructor
                            // argument.
                            Banner banner1 = new Banner(GlideUtils.checkUrl(banner.getPhoto()),
                                    banner.getLink(), banner.getTitle(), banner.getTitle());
                            // These four values are not constructor parameters, so they are copied
                            // onto the Banner after it is built; without these lines the Banner
                            // would keep its default values for them.
                            banner1.jumpType = banner.getJump_type();
                            banner1.liveVideoId = banner.getLive_video_id();
                            banner1.relation_id = banner.relation_id;
                            banner1.mini_path = banner.getMini_path();
                            banners.add(banner1);
                        }
                        mView.onSuccess(banners);
                    }


                }));
    }

    /**
     * The id is wrapped in a TopicRequestBean, and the full TopicDetailResponse goes to
     * onloadTopicSuccess.
     */
    public void loadTopic(String id) {
        Http.getService().getTopicDetail(new TopicRequestBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicDetailResponse>() {
                    @Override
                    public void onSuccess(TopicDetailResponse response) {
                        mView.onloadTopicSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    /**
     * Follow and unfollow send the same ConcernTopicBean shape to different endpoints; the follow
     * callback takes no data, while cancelTopicSuccess receives the raw response object.
     */
    public void concernTopic(String id) {
        Http.getService().concernTopic(new ConcernTopicBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        mView.concernTopicSuccess();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    public void cancelTopic(String id) {
        Http.getService().cancelConcernTopic(new ConcernTopicBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        mView.cancelTopicSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }


}
