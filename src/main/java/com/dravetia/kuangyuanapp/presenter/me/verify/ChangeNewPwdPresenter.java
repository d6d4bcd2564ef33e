/*
 * Sends a new password to the server. On success it broadcasts a MeRefresh event on the default
 * EventBus and then tells the view. changePwd passes the string on unchanged, with no local check
 * for empty or null input.
 */
package com.dravetia.kuangyuanapp.presenter.me.verify;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.verify.IChangeNewPwdView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostChangePwdBean;

import org.greenrobot.eventbus.EventBus;

public class ChangeNewPwdPresenter extends BasePresenter<IChangeNewPwdView> {
    public ChangeNewPwdPresenter(Activity activity) {
        super(activity);
    }

    public void changePwd(String pwd) {
        PostChangePwdBean bean = new PostChangePwdBean();
        bean.pwd = pwd;
        Http.getService().postPwdChange(bean).compose(Http.<Object>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The event is posted before the view is notified, so subscribers on the
                        // default bus hear of the change before the view reacts to it.
                        EventBus.getDefault().post(new MeRefresh());
                        mView.onSuccess();
                    }
                })
        );
    }

}
