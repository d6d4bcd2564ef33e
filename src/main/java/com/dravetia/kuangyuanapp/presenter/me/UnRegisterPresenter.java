/*
 * Deletes the current user's account. deleteUser posts a BaseRequestBean to postDeleteUser and, on
 * success, tells the view through onDeleteSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMoreOptionView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class UnRegisterPresenter extends BasePresenter<IMoreOptionView> {

    public UnRegisterPresenter(Activity activity) {
        super( activity);
    }

    public void deleteUser() {
        // No field is set on the bean here; it is sent exactly as constructed.
        BaseRequestBean bean = new BaseRequestBean();
        Http.getService()
                .postDeleteUser(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Success is the only outcome this class reports to the view; any failure
                        // is left to getSubscriber.
                        mView.onDeleteSuccess();
                    }
                }));

    }

}
