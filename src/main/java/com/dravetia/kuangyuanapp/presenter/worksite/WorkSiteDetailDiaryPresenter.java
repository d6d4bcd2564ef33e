/*
 * Holds the filter state for a work site's diary list and pages through it with those filters.
 * Callers set the site id, status and sort through setters, and each page request sends whatever
 * values are current.
 */
package com.dravetia.kuangyuanapp.presenter.worksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.worksite.IWorkSiteDetailDiaryListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;

public class WorkSiteDetailDiaryPresenter extends BasePresenter<IWorkSiteDetailDiaryListView> {
    String site_id;
    /**
     * Defaults to "desc" until setSort replaces it.
     */
    String sort="desc";
    String status;

    /**
     * Takes the view directly instead of relying on the activity alone, which suits a
     * fragment-hosted list.
     */
    public WorkSiteDetailDiaryPresenter(IWorkSiteDetailDiaryListView detailFragment, Activity activity) {

        super(detailFragment, activity);
    }

    public String getSite_id() {
        return site_id;
    }

    public String getStatus() {
        return status;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    /**
     * site_id and status are sent as they are, so unset fields go out as null.
     */
    public void getWorkSiteDetailDiaryList(int page) {

        Http.getService().getWorkSiteDetailDiaryList(page,site_id,status,sort)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteDetailDiaryListBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteDetailDiaryListBody getWorkSiteDetailDiaryListBody) {
                        mView.getWorkSiteDetailDiaryList(getWorkSiteDetailDiaryListBody);
                    }
                }));
    }
}
