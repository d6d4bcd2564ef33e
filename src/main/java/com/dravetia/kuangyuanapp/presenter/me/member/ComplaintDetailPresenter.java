/*
 * Loads one complaint's details by its id and passes the GetComplaintDetailBody unchanged to the
 * view's onSuccess. Only the success path is handled here; failures go to whatever getSubscriber
 * does with an OnSubscribeSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.member.IComplaintDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetComplaintDetailBody;

public class ComplaintDetailPresenter extends BasePresenter<IComplaintDetailView> {

    public ComplaintDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 请求数据
     */
    public void getContent(String id) {
        // The id is passed as is to getComplaintDetail, and applyApp is composed in before
        // subscribing, as in the other member presenters.
        Http.getService().getComplaintDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetComplaintDetailBody>() {
                    @Override
                    public void onSuccess(GetComplaintDetailBody response) {
                        mView.onSuccess(response);
                    }
                }));
    }
}
