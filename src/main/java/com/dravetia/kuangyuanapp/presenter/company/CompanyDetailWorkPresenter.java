/*
 * Loads one page of a company's work by page number and company id and passes the whole response
 * body to the view's onSuccess. The two-argument constructor hands the view to the base class
 * together with the activity.
 */
package com.dravetia.kuangyuanapp.presenter.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailWorkView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody;

public class CompanyDetailWorkPresenter extends BasePresenter<ICompanyDetailWorkView> {
    public CompanyDetailWorkPresenter(Activity activity) {
        super(activity);
    }

    public CompanyDetailWorkPresenter(ICompanyDetailWorkView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Page and company id go into the request unchanged, with no check on either value.
     */
    public void loadData(int page, String companyId) {
        Http.getService().getCompanyDetailWork(page, companyId)
                .compose(Http.<GetCompanyDetailWorkBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyDetailWorkBody>() {
                    @Override
                    public void onSuccess(GetCompanyDetailWorkBody data) {
                        mView.onSuccess(data);
                    }
                }));
    }
}
