/*
 * Fetches center information for a user, plus center index data, and passes each response to its
 * own view callback: info to onSuccess and index to onSuccessInfo.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMeCenterView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCenterInfoBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class MeCenterPresenter extends BasePresenter<IMeCenterView> {
    public MeCenterPresenter(Activity mactivity) {
        super(mactivity);

    }

    /**
     * Reads the uid of the logged-in user through UserManger, so a login body holding a user must
     * exist before this call. Otherwise it behaves like the uid overload.
     */
    public void getCenterInfo() {
        Http.getService().getCenterInfo(UserManger.getInstance().getLoginBody().getUser().getUid()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCenterInfoBody>() {
            @Override
            public void onSuccess(GetCenterInfoBody getCenterInfoBody) {
                mView.onSuccess(getCenterInfoBody);
            }
        }));
    }

    /**
     * Fetches info for any given uid. Results reach the same onSuccess callback as the no-argument
     * version, so the view cannot tell which one was called.
     */
    public void getCenterInfo(String uid) {
        Http.getService().getCenterInfo(uid).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCenterInfoBody>() {
            @Override
            public void onSuccess(GetCenterInfoBody getCenterInfoBody) {
                mView.onSuccess(getCenterInfoBody);
            }
        }));
    }

    /**
     * Takes no user argument and reports through onSuccessInfo rather than onSuccess.
     */
    public void getCenterIndex() {
        Http.getService().getCenterIndex().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCenterIndexBody>() {
            @Override
            public void onSuccess(GetCenterIndexBody getCenterIndexBody) {
                mView.onSuccessInfo(getCenterIndexBody);
            }
        }));
    }
}
