/*
 * Loads one page of the community hot list, requested with the page number and an empty second
 * argument. It hands the returned list of GetCommunityHotBody items to the view's
 * getCommunityHotList.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IDesignerDiaryView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

public class DesignerDiaryPresenter extends BasePresenter<IDesignerDiaryView> {
    public DesignerDiaryPresenter(IDesignerDiaryView mView, Activity activity) {
        super(mView, activity);
    }

    /**
     * Each call is independent. The presenter keeps no page counter, so the caller tracks which
     * page to ask for next.
     */
    public void loadData(int page) {
        Http.getService().getCommunityHotList(page, "")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<List<GetCommunityHotBody>>() {
                    @Override
                    public void onSuccess(List<GetCommunityHotBody> data) {
                        mView.getCommunityHotList(data);
                    }
                }));
    }
}
