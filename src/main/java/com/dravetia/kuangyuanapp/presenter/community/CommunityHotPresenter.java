/*
 * Loads pages of hot community posts for the topic held in a static field and passes each list to
 * the view's getCommunityHotList.
 */
package com.dravetia.kuangyuanapp.presenter.community;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.community.ICommunityHotView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.HttpBase;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

public class CommunityHotPresenter extends BasePresenter<ICommunityHotView> {

    /**
     * Shared by all instances. It starts as an empty string, so a request made before any
     * assignment goes out with an empty topic.
     */
    public static String topic = "";

    public CommunityHotPresenter(ICommunityHotView view, Activity activity) {
        super(view, activity);
    }

    public void loadData(int page) {
        // Unwraps the response in two steps, the scheduler transformer followed by ReadDataFunc in
        // a flatMap, instead of the single applyApp call the other presenters use.
        Http.getService().getCommunityHotList(page, topic)
                .compose(HttpBase.applySchedulers())
                .flatMap(new HttpBase.ReadDataFunc())
                .subscribe(getSubscriber(new OnSubscribeSuccess<List<GetCommunityHotBody>>() {
                    @Override
                    public void onSuccess(List<GetCommunityHotBody> data) {
                        mView.getCommunityHotList(data);
                    }
                }));
    }
}
