/*
 * Loads one page of a company's cases by page number and company id and passes the whole response
 * body to the view's onSuccess. The two-argument constructor hands the view to the base class
 * together with the activity.
 */
package com.dravetia.kuangyuanapp.presenter.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailCaseView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody;

public class CompanyDetailCasePresenter extends BasePresenter<ICompanyDetailCaseView> {
    public CompanyDetailCasePresenter(Activity activity) {
        super(activity);
    }

    public CompanyDetailCasePresenter(ICompanyDetailCaseView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Page and company id go into the request unchanged, with no check on either value.
     */
    public void loadData(int page, String companyId) {
        Http.getService().getCompanyDetailCase(page, companyId)
                .compose(Http.<GetCompanyDetailCaseBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyDetailCaseBody>() {
                    @Override
                    public void onSuccess(GetCompanyDetailCaseBody data) {
                        mView.onSuccess(data);
                    }
                }));
    }
}
