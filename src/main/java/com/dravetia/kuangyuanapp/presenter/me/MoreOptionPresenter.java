/*
 * Sends the delete-user request with an empty BaseRequestBean and reports success through
 * onDeleteSuccess; errors go to the subscriber built by getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMoreOptionView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class MoreOptionPresenter extends BasePresenter<IMoreOptionView> {

    public MoreOptionPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Same request and view callback as SettingPresenter.deleteUser.
     */
    public void deleteUser() {
        Http.getService().postDeleteUser(new BaseRequestBean()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                mView.onDeleteSuccess();
            }
        }));
    }

}
