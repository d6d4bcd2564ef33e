/*
 * Loads pages of community posts for a topic and hands each page's list to the view's loadContent.
 * The topic comes from a static field rather than a parameter, so it has to be assigned before
 * loadData runs.
 */
package com.dravetia.kuangyuanapp.presenter.community;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.community.ICommunityDynamicView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

public class CommunityDynamicPresenter extends BasePresenter<ICommunityDynamicView> {

    /**
     * Static, so every instance of this presenter shares one value. It is null until something
     * assigns it.
     */
    public static String topic;

    public CommunityDynamicPresenter(ICommunityDynamicView view, Activity activity) {
        super(view, activity);
    }

    public void loadData(int page) {
        Http.getService().getCommunityDynamicList(page, topic)
                .compose(Http.<List<GetCommunityHotBody>>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<List<GetCommunityHotBody>>() {
                    @Override
                    public void onSuccess(List<GetCommunityHotBody> data) {
                        mView.loadContent(data);
                    }
                }));
    }
}
