/*
 * Fetches the member list of one work site by id and hands the parsed GetWorkSiteMemberBody to the
 * view's onSuccess. The view is given directly through the constructor.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteMemberView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteMemberBody;

public class MyWorkSiteMemberPresenter extends BasePresenter<IMyWorkSiteMemberView> {

    public MyWorkSiteMemberPresenter(IMyWorkSiteMemberView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Nothing is cached; each call issues a fresh request for the given id.
     */
    public void loadContent(String id) {
        Http.getService().getWorkSiteMember(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteMemberBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteMemberBody result) {
                        mView.onSuccess(result);
                    }
                }));
    }
}
