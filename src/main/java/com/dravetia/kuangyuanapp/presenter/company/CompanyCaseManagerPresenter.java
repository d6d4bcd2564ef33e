/*
 * Fetches all of the company's cases in one request and gives the view only the case list taken
 * from the response body.
 */
package com.dravetia.kuangyuanapp.presenter.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.company.ICompanyCaseManagerView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseBody;

public class CompanyCaseManagerPresenter extends BasePresenter<ICompanyCaseManagerView> {

    public CompanyCaseManagerPresenter(Activity activity) {
        super(activity);
    }

    public void loadData(int page) {
        Http.getService().getCompanyCaseAll()
                .compose(Http.<GetCompanyCaseBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyCaseBody>() {
                    @Override
                    public void onSuccess(GetCompanyCaseBody data) {
                        // Only getCases() of the body reaches the view, and the rest of the
                        // response is dropped.
                        mView.onSuccess(data.getCases());
                    }
                }));
    }
}
