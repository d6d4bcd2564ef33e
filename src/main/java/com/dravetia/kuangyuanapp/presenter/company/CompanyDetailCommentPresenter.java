/*
 * Loads one page of a company's comments by page number and company id and passes the whole
 * response body to the view's onSuccess. The two-argument constructor hands the view to the base
 * class together with the activity.
 */
package com.dravetia.kuangyuanapp.presenter.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;

public class CompanyDetailCommentPresenter extends BasePresenter<ICompanyDetailCommentView> {
    public CompanyDetailCommentPresenter(Activity activity) {
        super(activity);
    }

    public CompanyDetailCommentPresenter(ICompanyDetailCommentView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Page and company id go into the request unchanged, with no check on either value.
     */
    public void loadData(int page, String companyId) {
        Http.getService().getCompanyDetailComment(page, companyId)
                .compose(Http.<GetCompanyDetailCommentBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetCompanyDetailCommentBody data) {
                        mView.onSuccess(data);
                    }
                }));
    }
}
