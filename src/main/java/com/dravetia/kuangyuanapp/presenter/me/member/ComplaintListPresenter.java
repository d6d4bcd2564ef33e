/*
 * Fetches the complaint list through getComplaintList, which takes no arguments, and hands the
 * GetComplaintListBody to the view's onSuccess in a single call.
 */
package com.dravetia.kuangyuanapp.presenter.me.member;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.member.IComplaintListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetComplaintListBody;

public class ComplaintListPresenter extends BasePresenter<IComplaintListView> {

    public ComplaintListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 请求数据
     */
    public void getMyContract() {
        // Unlike the other presenters in this package, this call passes false as a second argument
        // to getSubscriber; its effect lies in the inherited getSubscriber.
        Http.getService().getComplaintList()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetComplaintListBody>() {
                    @Override
                    public void onSuccess(GetComplaintListBody response) {
                        mView.onSuccess(response);
                    }
                }, false));
    }
}
