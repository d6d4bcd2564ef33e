/*
 * Loads the community index and converts each advert into a Banner for the view in one pass. The
 * presenter keeps no state between calls, and each loadContent call builds a fresh list.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ICommunityFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetCommunityIndexBody;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragmentPresenter extends BasePresenter<ICommunityFragment> {

    /**
     * The view and the activity are both handed to the base presenter at construction.
     */
    public CommunityFragmentPresenter(ICommunityFragment tView, Activity activity) {
        super(tView, activity);
    }



    public void loadContent() {
        Http.getService().getCommunityIndex().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCommunityIndexBody>() {
            @Override
            public void onSuccess(GetCommunityIndexBody response) {
                // Built anew on each call, so a reload replaces the view's banners rather than
                // adding to them.
                List<Banner> banners = new ArrayList<>();
                for (GetIndexBody.BannerDataBean aot : response.advs) {
                    // The photo passes through GlideUtils.checkUrl, and the title fills both the
                    // third and fourth constructor arguments.
                    Banner banner = new Banner(GlideUtils.checkUrl(aot.getPhoto()), aot.getLink(),
                            aot.getTitle(),
                            aot.getTitle());
                    // The jump type, live video id, relation id and mini path are copied after
                    // construction.
                    banner.jumpType = aot.getJump_type();
                    banner.liveVideoId = aot.getLive_video_id();
                    banner.relation_id = aot.relation_id;
                    banner.mini_path = aot.getMini_path();
                    banners.add(banner);
                }
                // The view gets the list only after every advert has been converted.
                mView.onSuccess(banners);
            }
        }));
    }
}
