/*
 * Loads the community index and turns its adverts into Banner objects for the view. The mapping is
 * the same as in CommunityFragmentPresenter, but this presenter is built from the activity alone.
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

public class CommunityActivityPresenter extends BasePresenter<ICommunityFragment> {

    public CommunityActivityPresenter(Activity activity) {
        // Only the activity is passed to the base presenter; no view is given here, unlike
        // CommunityFragmentPresenter.
        super(activity);
    }
    public void loadContent() {
        Http.getService().getCommunityIndex().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCommunityIndexBody>() {
            @Override
            public void onSuccess(GetCommunityIndexBody response) {
                // One Banner per advert, in order; with no adverts the view still receives an
                // empty list.
                List<Banner> banners = new ArrayList<>();
                for (GetIndexBody.BannerDataBean aot : response.advs) {
                    // The photo goes through GlideUtils.checkUrl, and the title is used for both
                    // trailing arguments.
                    Banner banner = new Banner(GlideUtils.checkUrl(aot.getPhoto()), aot.getLink(),
                            aot.getTitle(),
                            aot.getTitle());
                    // Jump fields are set after construction because the constructor does not take
                    // them.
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


}
