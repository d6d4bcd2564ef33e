/*
 * Fetches the company's worker list with one request and passes the unwrapped GetCompanyWorkerBody
 * to the view. No state is kept between calls, so each loadContent call issues a fresh request.
 */
package com.dravetia.kuangyuanapp.presenter.me.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyWorkerView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerBody;

public class CompanyWorkerPresenter extends BasePresenter<ICompanyWorkerView> {

    public CompanyWorkerPresenter(Activity context) {
        super(context);
    }

    public void loadContent(){
        Http.getService()
                .getCompanyWorkers()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyWorkerBody>() {
                    @Override
                    public void onSuccess(GetCompanyWorkerBody getCompanyWorkerAddBody) {
                        // The response body is handed on as is; any empty-list handling belongs to
                        // the view.
                        mView.onSuccess(getCompanyWorkerAddBody);
                    }
                }));
    }

}
