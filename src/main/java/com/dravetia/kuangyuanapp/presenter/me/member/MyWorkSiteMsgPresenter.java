/*
 * Loads the work-site messages through getMyWorkSiteMsg and passes the GetMyWorkSiteMsgBody to the
 * view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.member.IMyWorkSiteMsgView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteMsgBody;

public class MyWorkSiteMsgPresenter extends BasePresenter<IMyWorkSiteMsgView> {

    public MyWorkSiteMsgPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 请求数据
     */
    public void getMyContract() {
        // The request takes no arguments and no page, so the whole body arrives in one onSuccess
        // call.
        Http.getService().getMyWorkSiteMsg()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWorkSiteMsgBody>() {
                    @Override
                    public void onSuccess(GetMyWorkSiteMsgBody response) {
                        mView.onSuccess(response);
                    }
                }));
    }
}
