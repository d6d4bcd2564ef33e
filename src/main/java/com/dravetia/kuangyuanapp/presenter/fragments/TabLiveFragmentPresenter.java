/*
 * Sends the live index page request and the user signature request through Http.getService() with
 * Http.applyApp(). The first passes its reply to the view's onSuccess. The second stores the
 * signature in TCUserMgr before it tells the view, so by the time onUserSignSuccess runs the
 * signature is already set.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabLiveFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetIndexLiveBody;
import com.dravetia.kuangyuanapp.http.response2.GetUserSigBody;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

/**
 * Live tab: one page of live rooms and videos, and the live sign-in signature of the user.
 */
public class TabLiveFragmentPresenter extends BasePresenter<ITabLiveFragment> {
    public TabLiveFragmentPresenter(Activity context) {
        super(context);
    }

    public TabLiveFragmentPresenter(ITabLiveFragment mView, Activity context) {
        super(mView, context);
    }

    /**
     * page goes straight to getIndexLive; the presenter keeps no page count of its own.
     */
    public void loadData(int page) {
        Http.getService().getIndexLive(page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetIndexLiveBody>() {
                    @Override
                    public void onSuccess(GetIndexLiveBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    public void getUserSig() {
        Http.getService().getUserSig()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetUserSigBody>() {
                    @Override
                    public void onSuccess(GetUserSigBody body) {
                        // The signature is stored before onUserSignSuccess is called; swapping
                        // these two lines would let the view act before the new signature is in
                        // TCUserMgr.
                        TCUserMgr.getInstance().setUserSign(body.userSig);
                        mView.onUserSignSuccess();
                    }
                }));
    }
}
