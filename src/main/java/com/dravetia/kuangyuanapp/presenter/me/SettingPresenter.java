/*
 * Backs the settings screen: it checks for a new version, loads mobile info and login rules,
 * deletes the account and switches push notifications. Each method sends one request and hands the
 * result to a view callback. setNotification also stores the accepted switch value in UserManger
 * and, on failure, tells the view which state to show again.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.ISettingView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostNotification;
import com.dravetia.kuangyuanapp.http.response.VersionData;
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class SettingPresenter extends BasePresenter<ISettingView> {

    public SettingPresenter(Activity activity){
        super(activity);
    }




    public void update(){

        // Same update request as AboutUsPresenter: a null body or null version shows nothing, and
        // errors are ignored.
        Http.getService().update("1").compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<VersionData>() {
                    @Override
                    public void onSuccess(VersionData body) {
                        if(body != null && body.version != null){
                            mView.onUpdateSuccess(body);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }, false));
    }


    public void loadMobileInfo() {

        Http.getService().getMobileInfo()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMobileInfoBody>() {
                    @Override
                    public void onSuccess(GetMobileInfoBody getMobileInfoBody) {
                        mView.onMobileInfo(getMobileInfoBody);
                    }
                }));
    }

    public void getLoginRule() {
        // Unlike the other methods, this one uses Http.applySchedulers() and receives the
        // StandardBody wrapper, so its data field is unwrapped here before reaching the view.
        Http.getService().getLoginRule().compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccess<StandardBody<GetLoginRuleBody>>() {
            @Override
            public void onSuccess(StandardBody<GetLoginRuleBody> getLoginRuleBodyStandardBody) {
                mView.onRuleSuccess(getLoginRuleBodyStandardBody.data);
            }
        }));
    }

    public void deleteUser() {
        Http.getService().postDeleteUser(new BaseRequestBean()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                mView.onDeleteSuccess();
            }
        }));
    }

    public void setNotification(String id) {
        // The id is sent unchanged as push_switch.
        PostNotification bean = new PostNotification();
        bean.push_switch =id;
        Http.getService().postNotification(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The local setting changes only after the server accepts the new value.
                UserManger.getInstance().setIsNotification(id);
            }

            @Override
            public void onError(ErrorThrowable ex) {
                // On failure the view gets the reverse of the request as a boolean: a failed "1"
                // gives false, and any other id, such as "0", gives true.
                if ("1".equals(id)) {
                    mView.onNotificationChanged(false);
                } else {
                    mView.onNotificationChanged(true);
                }
            }
        }));
    }
}
