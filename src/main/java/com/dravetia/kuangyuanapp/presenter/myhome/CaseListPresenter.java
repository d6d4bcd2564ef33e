/*
 * Loads one page of cases for a single house. The house is taken from a HouseDataBean that the
 * caller supplies through setBody, and each page result goes straight to the view.
 */
package com.dravetia.kuangyuanapp.presenter.myhome;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myhome.ICaseListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetSearchCaseListBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody;

public class CaseListPresenter extends BasePresenter<ICaseListView> {
    /**
     * loadData reads this without a null check, so setBody must be called before any page is
     * loaded.
     */
    GetSearchHouseStyleBody.HouseDataBean body;

    public void setBody(GetSearchHouseStyleBody.HouseDataBean body) {
        this.body = body;
    }

    public CaseListPresenter(Activity activity) {
        super(activity);
    }

    public void loadData(int page) {
        // Only the page number and the house id from body are sent. Page numbering is left to the
        // caller.
        Http.getService().getSearchCaseList(page, body.getHouse_id()).compose(Http.<GetSearchCaseListBody>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetSearchCaseListBody>() {
                    @Override
                    public void onSuccess(GetSearchCaseListBody data) {
                        mView.getSearchCaseList(data);
                    }
                })
        );
    }

}
