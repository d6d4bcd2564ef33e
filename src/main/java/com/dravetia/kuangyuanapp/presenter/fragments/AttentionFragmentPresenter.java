/*
 * Feeds the follow tab with three independent requests that share no state: banners from the
 * community index, a page of the concern list, and the ability-man list. loadData and
 * loadAbilityMan use success-or-fail callbacks, so the view is told about failures through
 * onGetNothing and onNoAbilityMan. loadContent reports only success.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IAttentionView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.HttpBase;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request2.ConcernBean;
import com.dravetia.kuangyuanapp.http.response.AbilityManListResponse;
import com.dravetia.kuangyuanapp.http.response.DynamicListResponse;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetCommunityIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 关注
 */
public class AttentionFragmentPresenter extends BasePresenter<IAttentionView> {


    /**
     * Receives the view and the activity directly and hands both to the base presenter.
     */
    public AttentionFragmentPresenter(IAttentionView view, Activity activity) {
        super(view, activity);
    }

    public void loadContent() {
        Http.getService().getCommunityIndex().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCommunityIndexBody>() {
            @Override
            public void onSuccess(GetCommunityIndexBody response) {
                // Each advert becomes one Banner, in the same order, and its title fills both the
                // third and fourth constructor arguments.
                List<Banner> banners = new ArrayList<>();
                for (GetIndexBody.BannerDataBean aot : response.advs) {
                    // The photo passes through GlideUtils.checkUrl before it becomes the banner
                    // image.
                    Banner banner = new Banner(GlideUtils.checkUrl(aot.getPhoto()), aot.getLink(),
                            aot.getTitle(),
                            aot.getTitle());
                    // Jump-related fields are not in the constructor, so they are copied onto the
                    // banner afterwards.
                    banner.jumpType = aot.getJump_type();
                    banner.liveVideoId = aot.getLive_video_id();
                    banner.relation_id = aot.relation_id;
                    banner.mini_path = aot.getMini_path();
                    banners.add(banner);
                }
                mView.onSuccess(banners);
            }
        }));
    }

    public void loadData(int page) {
        // Unlike the other requests, this chain uses HttpBase.applySchedulers followed by a
        // flatMap through ReadCustomDataFunc instead of Http.applyApp. The page is boxed with
        // Integer.valueOf for the ConcernBean constructor.
        Http.getService().getConcernList(new ConcernBean(Integer.valueOf(page))).compose(HttpBase.applySchedulers())
                .flatMap(new HttpBase.ReadCustomDataFunc<>()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DynamicListResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        // Any error is shown to the view as an empty result.
                        mView.onGetNothing();
                    }

                    @Override
                    public void onSuccess(DynamicListResponse response) {
                        mView.getCommunityHotList(response.list);
                    }
                }));

    }

    public void loadAbilityMan(int id) {
        // The request body is a ConcernBean built from an empty string.
        Http.getService().getAbilityMan(new ConcernBean("")).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<AbilityManListResponse>() {
            @Override
            public void onError(ErrorThrowable throwable) {
                mView.onNoAbilityMan();
            }
            @Override
            public void onSuccess(AbilityManListResponse response) {
                // Only the daren_list field of the response is passed to the view.
                mView.onGetAbilityMan(response.daren_list);
            }
        }));

    }

}
