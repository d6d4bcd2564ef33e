/*
 * Fetches a work site's detail by site id and hands the response body to the view unchanged.
 */
package com.dravetia.kuangyuanapp.presenter.worksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.worksite.IWorkSiteDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody;

public class WorkSiteDetailPresenter extends BasePresenter<IWorkSiteDetailView> {

    public WorkSiteDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * There is no success-side mapping: the body from the service is passed straight to onSuccess.
     */
    public void getIndex(String site_id) {
        Http.getService().getWorkSiteDetail(site_id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteDetailBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteDetailBody getWorkSiteBody) {
                        mView.onSuccess(getWorkSiteBody);
                    }
                }));
    }
}
